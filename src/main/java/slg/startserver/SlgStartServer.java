/*
 * Launches the server. main picks the Windows look and feel, and the constructor normalizes the
 * two folder arguments, copies Config.cfg into place once, then calls iniciaIsntalUpadate to
 * choose between a first install and an update. When two marker files exist in the library folder,
 * it applies pending .upd files, loads the .sg jars, fetches priority files, queues an update
 * check, loads the .svr jars and starts mStarServer; otherwise it loads two files from the bundled
 * OpenJDK/bin folder and starts the server directly. Every download path reads its settings
 * through instalHttp.getFileConf and getDadoCfg, and a StartUpdateFile worker repeats the download
 * after start-up. Errors are logged through MLogErro and mostly shown in dialogs rather than
 * propagated.
 */
package slg.startserver;

import weldelin.instalHttp;

import java.awt.AWTException;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import slg.service.mStarServer;

/**
 * Classe principal que vai iniciar o .jar ue caregar o servidor.
 */
public class SlgStartServer {

    /**
     * vPasta and vPastaExec are set once in the constructor, and every later method builds its
     * paths from them.
     */
    private MLogErro vLogErro = new MLogErro();
    private String vPasta = "";
    private String vPastaExec = "";

    /**
     * Primeiro método da classe.
     * @param args
     * @throws IOException 
     *
     */
    public static void main(String[] args) throws IOException {

        try {
            // Takes the first installed look and feel named "Windows"; if there is none, the
            // default look and feel stays in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SlgStartServer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SlgStartServer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SlgStartServer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SlgStartServer.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Both arguments are required: with fewer than two, args[1] throws
        // ArrayIndexOutOfBoundsException before any folder or config work starts.
        new SlgStartServer(args[0], args[1]);
    }

    /**
     * Construtor da classe.
     * @param oPasta caminho do lib Qrystal
     * @param oPastaExec caminho onde foi iniciado o .jar
     *
     */
    public SlgStartServer(String oPasta, String oPastaExec) {

        try {

            System.out.println("Iniciando");
            System.out.println(System.getProperty("java.home") + "\n");

            // Backslashes become forward slashes so that the later concatenations with "/" give
            // uniform paths, e.g. "C:\Sysg\lib" becomes "C:/Sysg/lib".
            vPasta = oPasta.replace("\\", "/");
            vPastaExec = oPastaExec.replace("\\", "/");

            // Runs before install or update, so the copied Config.cfg is in place by the time the
            // download steps read configuration.
            copiaArquivoConfig();
            iniciaIsntalUpadate();

        } catch (IOException Erro) {
            // Only the channel close calls in copiaArquivoConfig can raise IOException here,
            // because its own body catches everything else.
            vLogErro.Gravar(Erro);
            Logger.getLogger(SlgStartServer.class.getName()).log(Level.SEVERE, null, Erro);
        }
    }

    /**
     * SwingWorker para inicar o servidor e verifica atualização em seguida.
     *
     */
    class startSysgServer extends SwingWorker<Void, Void> {

        @Override
        public Void doInBackground() throws AWTException, IOException {
            // Runs the same install-or-update sequence as the constructor, but on a SwingWorker
            // background thread when executed.
            iniciaIsntalUpadate();
            return null;
        }
    }

    /**
     * Método q vai verificar se existe as libs do weldelin e mStar se não existir
     * ele executa a instalação senão ele vai verificar atualização.
     *
     */
    public void iniciaIsntalUpadate() {
        
        try {
            System.out.println("Carregando biblioteca");
            biblioteca vBiblioteca = new biblioteca();
            // Cria a pasta das bibliotecas
            System.out.println("Criando pastas");
            // Ensures the library folder exists, so the marker checks and file listings below run
            // against a real directory.
            new File(vPasta).mkdirs();

            // Both marker files must exist to take the update branch; if either is missing, the
            // first-install branch runs.
            if (new File(vPasta + "/0348c7552f980664bf7f5.sg").exists() && new File(vPasta + "/022f942264bba75.svr").exists()) {

                System.out.println("Atualizando");
                // An empty suffix matches every file, because any name ends with "". updateFile
                // then renames each newer .upd file over its target, before any jar is loaded.
                vBiblioteca.updateFile(vBiblioteca.getListFile(vPasta, ""));
                System.out.print("Carregando aquivo start");
                // carregaLib appends each matching file to the system class loader through the
                // reflective URLClassLoader.addURL call, so the .sg files are available to the
                // priority and update steps.
                vBiblioteca.carregaLib(vPasta, ".sg");
                System.out.println("Atualizando prioritario");
                istalaPrioritario();

                System.out.println("Procurando atualização...");
                // Returns at once: the download is queued on the event dispatch thread, so the
                // .svr loading and server start below do not wait for it.
                procuraAtualização(true);

                System.out.print("Carregando aquivo pricipal");
                vBiblioteca.carregaLib(vPasta, ".svr");

                // The server starts before StartUpdateFile executes, so that worker's download
                // runs while the server is already up.
                new mStarServer().setStart(vPasta);
                new StartUpdateFile().execute();

            } else {
                System.out.println("Instalando");
                // vPastaExec is concatenated without a separator, so it must end with a slash,
                // e.g. "C:\App\" gives "C:/App/OpenJDK/bin/".
                System.out.println("Caminho pds: " + vPastaExec + "OpenJDK/bin/");
                
                System.out.print("Carregando aquivo start");
                vBiblioteca.carregaLib(vPastaExec + "OpenJDK/bin/", "Weldelin.dll");
                System.out.print("Carregando aquivo pricipal");
                vBiblioteca.carregaLib(vPastaExec + "OpenJDK/bin/", "Serv.dll");
                new mStarServer().setStart(vPasta);
                new StartUpdateFile().execute();
            }
            
        } catch (Exception Erro) {
            Erro.printStackTrace();
            vLogErro.Gravar(Erro);
        }
    }

    
    /**
     * Método q vai verificar e atualizar a pasta que fica arquivos prioritarios.
     */
    private void istalaPrioritario() {
        try {
            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();
            // A null configuration skips the priority download silently; nothing is shown to the
            // user and nothing exits.
            if (vByteOutput != null) {
                vInstalHttp = new instalHttp("http://distribuidor.example", "sysg", getDadoCfg(vByteOutput, "pasta.exec"), getDadoCfg(vByteOutput, "pasta.ServPrivate"), getDadoCfg(vByteOutput, "nome.db"), getDadoCfg(vByteOutput, "usuario"), getDadoCfg(vByteOutput, "senha"));
                System.out.println("Fazendo downLoad prioritario...");
                // Downloads from the folder named by pasta.ServPrioritPrivate rather than
                // pasta.ServPrivate. A key missing from the config reaches instalHttp as null.
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput, "pasta.ServPrioritPrivate"), vPasta + "/", true);
                System.out.println("OK");
            }
        } catch (Exception Erro) {
            Logger.getLogger(SlgStartServer.class.getName()).log(Level.SEVERE, null, Erro);
            vLogErro.Gravar(Erro);
        }
    }

    /**
     * Método para baixar o .jar da pasta pricipal.
     * @param oInstalado
     */
    public void downLoadInstal(boolean oInstalado) {

        try {
            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();

            if (vByteOutput != null) {
                System.out.println("Carregando instalHttp");
                vInstalHttp = new instalHttp("http://distribuidor.example", "sysg", getDadoCfg(vByteOutput, "pasta.exec"), getDadoCfg(vByteOutput, "pasta.ServPrivate"), getDadoCfg(vByteOutput, "nome.db"), getDadoCfg(vByteOutput, "usuario"), getDadoCfg(vByteOutput, "senha"));

                System.out.println("Fazendo downLoad private");
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput, "pasta.ServPrivate"), vPasta + "/", true);

            } else if (!oInstalado) {
                // Only a run flagged as not yet installed warns about the missing connection and
                // ends the process with status 0.
                JOptionPane.showMessageDialog(null, "Parece que este computador esta sem conexão coma a internet.\nPara concluir a instalação é nessesario conexão com a internet!", "Instação Sysg", JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }

        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao abrir!\n", "Erro ao abrir", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * método que vai verificar se tem atualização disponivel para o sistema.Caso exista ele vai fazer o download.
     * @param oInstalado
     */
    public void procuraAtualização(final boolean oInstalado) {

        // Called from the start-up thread, so updateFile, including its network download, runs
        // later on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateFile(oInstalado);
            }
        });

    }

    /**
     * Método principal da atualização.
     * @param oInstalado
     */
    public void updateFile(boolean oInstalado) {

        try {
            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();

            if (vByteOutput != null) {
                vInstalHttp = new instalHttp("http://distribuidor.example", "sysg", getDadoCfg(vByteOutput, "pasta.exec"), getDadoCfg(vByteOutput, "pasta.ServPrivate"), getDadoCfg(vByteOutput, "nome.db"), getDadoCfg(vByteOutput, "usuario"), getDadoCfg(vByteOutput, "senha"));

                // Same download as downLoadInstal except that the third argument is false.
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput, "pasta.ServPrivate"), vPasta + "/", false);
                System.out.println("Procurando atualização...OK");
            } else if (!oInstalado) {
                JOptionPane.showMessageDialog(null, "Parece que este computador esta sem conexão coma a internet.\nPara concluir a instalação é nessesario conexão com a internet!", "Instação Sysg", JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }

        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao atualizar!\n", "Erro ao abrir", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Classe para atualizar o .jar.
     * 
     */
    class StartUpdateFile extends SwingWorker<Void, Void> {

        @Override
        public Void doInBackground() throws AWTException {
            try {
                System.out.println("StartUpdateFile");
                instalHttp vInstalHttp = new instalHttp();
                ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();

                // Unlike updateFile, a null configuration here ends the worker quietly, with no
                // dialog and no exit.
                if (vByteOutput != null) {
                    vInstalHttp = new instalHttp("http://distribuidor.example", "sysg", getDadoCfg(vByteOutput, "pasta.exec"), getDadoCfg(vByteOutput, "pasta.ServPrivate"), getDadoCfg(vByteOutput, "nome.db"), getDadoCfg(vByteOutput, "usuario"), getDadoCfg(vByteOutput, "senha"));

                    vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput, "pasta.ServPrivate"), vPasta + "/", false);
                    System.out.println("StartUpdateFile - OK");
                }
            } catch (Exception Erro) {
                vLogErro.Gravar(Erro);
                JOptionPane.showMessageDialog(null, "Ocorreu um erro ao atualizar!\n", "Erro ao abrir", JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }
    }

    /**
     * Método para pegar os dados do arquivo Config.cfg.
     * @param oByteOutput
     * @param oItem
     * @return
     */
    private String getDadoCfg(ByteArrayOutputStream oByteOutput, String oItem) {

        String[] vDadoCfg = null;
        try {
            // Removing carriage returns before splitting on newlines lets files with Windows line
            // endings give clean lines.
            vDadoCfg = oByteOutput.toString().replace("\r", "").split("\n");

            for (String DadoCfg : vDadoCfg) {
                // Uses a substring match, and the first line that contains the key wins, so a line
                // holding the key text anywhere is taken.
                if (DadoCfg.contains(oItem)) {
                    // Splits at the first "=" only and trims, e.g. "nome.db = base=1" gives
                    // "base=1". A matching line without "=" throws, which leads to the dialog
                    // below and a null return.
                    return DadoCfg.split("=", 2)[1].trim();
                }
            }
            return null;

        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter os dados!\n" + Erro, "Erro ao abrir", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    /**
     * Método para copiar o arquivo Config.cfg para C:/ProgramData/Sysg/
     * @throws IOException 
     */
    public void copiaArquivoConfig() throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {

            File vArquivoOrigem;
            new File(vPasta).mkdirs();

            File oArquivoDestino = new File("C:/ProgramData/Sysg/Config.cfg");

            // The copy happens only when the destination is absent, so an existing Config.cfg is
            // never overwritten.
            if (!oArquivoDestino.exists()) {
                vArquivoOrigem = new File(vPastaExec + "Config.cfg");
                sourceChannel = new FileInputStream(vArquivoOrigem).getChannel();
                destinationChannel = new FileOutputStream(oArquivoDestino).getChannel();
                sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
            }
        } catch (Exception Erro) {
            Erro.printStackTrace();
            vLogErro.Gravar(Erro);
        } finally {
            // Each channel is closed only if it was opened, since both stay null when the
            // destination already exists or the source fails to open.
            if (sourceChannel != null && sourceChannel.isOpen()) {
                sourceChannel.close();
            }
            if (destinationChannel != null && destinationChannel.isOpen()) {
                destinationChannel.close();
            }
        }
    }
}
