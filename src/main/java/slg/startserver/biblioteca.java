package slg.startserver;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JOptionPane;

/**
 * Classe responsavel por carregar todas as bibliotecas
 * encontradas na pasta passada.
 */
public class biblioteca {

    private MLogErro vLogErro = new MLogErro();

    /**
     * Construtor para carregar as bibliotecas.
     * @param oPasta
     * @param oTipo
     */
    public biblioteca(String oPasta, String oTipo) {
        // This constructor loads immediately; the no-argument one leaves loading to explicit
        // carregaLib calls.
        carregaLib(oPasta, oTipo);
    }

    public biblioteca() {
    }

    /**
     * Adiciona ao class loader do sistema os arquivos da pasta
     * que terminam com o tipo passado.
     *
     * @param oPasta
     * @param oTipo
     *
     */
    public void carregaLib(String oPasta, String oTipo) {

        File[] vListFile;
        Method method;

        try {
            vListFile = getListFile(oPasta, oTipo);
            // listFiles gives null when the folder cannot be read; then nothing is loaded.
            if (vListFile != null) {
                for (File vFile : vListFile) {
                    // The system class loader must be a URLClassLoader instance. Otherwise invoke
                    // throws, and the error is logged and shown in a dialog.
                    method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
                    method.setAccessible(true);
                    method.invoke(ClassLoader.getSystemClassLoader(), vFile.toURI().toURL());
                    System.out.println(" - OK");
                }
            }

        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Erro!\n" + Erro, "ERRO", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Método retorna a lista de libs existentes
     * na pasta passada pelo parametro.
     *
     * @param oPasta
     * @param oTipo
     * @return vListFile
     *
     */
    public File[] getListFile(String oPasta, String oTipo) {
        File vPasta = new File(oPasta);

        // Creating the folder first means a missing folder yields an empty list rather than null.
        vPasta.mkdirs();

        File[] vListFile = vPasta.listFiles(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(oTipo);
            }
        });

        return vListFile;
    }

    /**
     * Método responsavel por dar um rawith no arquivo
     * em modo de atualização.
     *
     * @param oList
     *
     */
    public void updateFile(File... oList) {

        try {
            File vFile;

            if (oList == null) {
                return;
            }

            for (File vArquivo : oList) {
                if (vArquivo.getName().contains(".upd")) {
                    if (atualizaAquivo(vArquivo.getPath(), vArquivo.lastModified())) {
                        // Every ".upd" in the whole path is removed, folders included:
                        // "lib.jar.upd" becomes "lib.jar".
                        vFile = new File(vArquivo.getPath().replace(".upd", ""));
                        if (vFile.exists()) {
                            // If the delete fails, && skips the rename and both files stay as they
                            // were.
                            if (vFile.delete() && vArquivo.renameTo(vFile)) {
                                System.out.println("Deletou/Renomeou: arquivo");
                            }
                        } else {
                            if (vArquivo.renameTo(vFile)) {
                                System.out.println("Renomeou: arquivo");
                            }
                        }
                    }
                }
            }
            System.out.println("Fim atualização");
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao atualizar os arquivos!\n" + Erro.getMessage(), "Erro na atualização", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Método que vai veriificar a necessidade de atualização do arquivo.
     * 
     * @param oPastaArquivo
     * @param vDtUpdate
     * @return booelan
     * 
     */
    public boolean atualizaAquivo(String oPastaArquivo, long vDtUpdate) {

        try {

            // A path without any dot never counts as needing an update.
            if (!oPastaArquivo.contains(".")) {
                return false;
            }

            File vArqAtual = new File(oPastaArquivo);
            // The current time is cut to whole seconds, so vDtUpdate is compared in seconds.
            // 1700000000123 ms becomes 1700000000, and only a larger vDtUpdate returns true.
            long vDtAtual = vArqAtual.lastModified() / 1000;

            if (vDtAtual >= vDtUpdate) {
                return false;
            } else {
                return true;
            }
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao verificar atualização do arquivo!\n" + Erro.getMessage(), "atualizaAquivo", JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }
}
