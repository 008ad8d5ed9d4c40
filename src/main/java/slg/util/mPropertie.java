/*
 * Reads, writes and removes single keys in a java.util.Properties file. Each call loads the whole
 * file, and writes store it back complete, so other keys survive. The fields file and props are
 * scratch state shared by the three methods and reset to null after each call, so one instance
 * should not serve several threads at once. IOExceptions are logged and shown in a message box
 * rather than thrown.
 */
package slg.util;

import slg.startserver.MLogErro;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

public class mPropertie {

    private MLogErro vLogErro = new MLogErro();
    File file = null;
    Properties props = null;
    /**
     * Holds the last value read. When getDadoCfg fails, it returns whatever an earlier call on
     * this instance left here, initially "".
     */
    String vDado = "";

    public String getDadoCfg(String oArquivo, String oItem) {
        try {
            file = new File(oArquivo);
            props = new Properties();
            try (FileInputStream vArq = new FileInputStream(file)) { props.load(vArq); }
            // A key that is absent from the file gives null.
            vDado = props.getProperty(oItem);
        } 
        catch (IOException Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ler o arquivo " + oArquivo+ "!\n" + Erro,
                    "mPropertie.getDadoCfg", JOptionPane.ERROR_MESSAGE);
        }
        file = null;
        props = null;
        return vDado;
    }

    public void setDadoCfg(String oArquivo, String oItem, String oDado) {
        try {
            oArquivo = oArquivo.replace("\\", "/");
            int vPs= oArquivo.lastIndexOf("/");
            // Only a path containing a separator gets its parent folders created with mkdirs; a
            // bare file name resolves against the working folder.
            if (vPs != -1) { //só cria a pasta se o caminho tiver uma
                System.out.println(oArquivo.substring(0, vPs));
                new File(oArquivo.substring(0, vPs)).mkdirs();
            }
            file = new File(oArquivo);
            props = new Properties();
            if (!file.exists()) //se o arquivo não existir cria
                file.createNewFile();
            // Existing entries are loaded before setProperty, so store rewrites the file with
            // every earlier key plus the new or replaced one.
            try (FileInputStream vArq = new FileInputStream(file)) { props.load(vArq); }
            props.setProperty(oItem, oDado);
            props.store(new FileOutputStream(file), "Cofigurações do sistema");
        } 
        catch (IOException Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao salvar o arquivo " + oArquivo+ "!\n" + Erro,
                    "mPropertie.setDadoCfg", JOptionPane.ERROR_MESSAGE);
        }
        file = null;
        props = null;
    }
    
    /**
     * Removes oItem and rewrites the file. Unlike setDadoCfg, it creates neither folders nor the
     * file, so a missing file ends in the error message.
     */
    public void deleteKey(String oArquivo, String oItem) {
        try {
            file = new File(oArquivo);
            props = new Properties();
            try (FileInputStream vArq = new FileInputStream(file)) { props.load(vArq); }
            props.remove(oItem);
            props.store(new FileOutputStream(file), "Cofigurações do sistema");
        } 
        catch (IOException Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao salvar o arquivo " + oArquivo+ "!\n" + Erro,
                    "mPropertie.setDadoCfg", JOptionPane.ERROR_MESSAGE);
        }
        file = null;
        props = null;
    }

}
