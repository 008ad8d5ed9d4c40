/*
 * Provides desktop file helpers: it lists a folder's files by extension, copies a file after
 * creating the destination folders, shows Swing open and save dialogs, returns fixed Windows
 * folder paths and deletes a folder. The dialog methods take either a plain start folder or a
 * "configFile,key" pair. With a pair, the start folder is read through mPropertie, and after
 * approval the chosen file's parent folder is written back under the same key, so the next dialog
 * with that pair reopens there. Exceptions caught here are passed to vLogErro.Gravar and answered
 * with null, "" or false instead of being rethrown.
 */
package slg.util;

import slg.startserver.MLogErro;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class mPastaArquivo {
    /**
     * One logger per helper object; every catch block in this class hands its exception to it.
     */
    private MLogErro vLogErro = new MLogErro();
    
    /**
     * Lists the entries of oPasta. An empty oTipo returns every entry, directories included; any
     * other oTipo keeps only names whose extension appears in it. Returns null when oPasta is not
     * a readable directory (File.listFiles) or when an exception is caught.
     */
    public File[] getListaArquivo(String oPasta,final String oTipo)
    {
        File vPasta   = new File(oPasta);
     try{
        if(oTipo.equals("")){
            return vPasta.listFiles();
        }
        FilenameFilter fileNameFilter = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                // lastIndexOf > 0 needs a dot after the first character, so names without a dot
                // and names like ".config" are rejected.
                if(name.lastIndexOf('.')>0)
                {
                    // get last index for '.' char
                    int lastIndex = name.lastIndexOf('.')+1;

                    // get extension
                    String extensao = name.substring(lastIndex);
                     // Matching is a substring search in the raw oTipo text, not in a split list:
                     // with oTipo "txt,csv", the name "report.csv" gives the extension "csv",
                     // which is found, so the file is accepted.
                     if(oTipo.indexOf(extensao)!=-1) //a extensão está contida na lista de extenções que foi passada
                     {
                      return true;
                     }
                }

                return false;
            }
        };
        return vPasta.listFiles(fileNameFilter);
        }
        catch(Exception Erro){
            Erro.printStackTrace();
            vLogErro.Gravar(Erro);
            return null;
        }
    }
    
    /**
     * Creates the missing parent folders, removes an existing destination, then moves the source
     * bytes channel to channel with transferTo from position 0 for the full source size. Returns
     * true on success and false when opening or transferring fails. The throws clause covers only
     * the channel closes in finally.
     */
    public boolean copiarArquivo(File oArquivoOrigem,File oArquivoDestino)
            throws IOException{
        criaPasta(oArquivoDestino.getPath());
        if(oArquivoDestino.exists())    //se o arquivo já existir, deleta
        {
           oArquivoDestino.delete();
        }
        FileChannel sourceChannel=null;
        FileChannel destinationChannel=null;
       try{
           sourceChannel = new FileInputStream(oArquivoOrigem).getChannel();
           destinationChannel = new FileOutputStream(oArquivoDestino).getChannel();
           sourceChannel.transferTo(0, sourceChannel.size(),destinationChannel);
           return true;
       }
       catch(Exception Erro){
           Erro.printStackTrace();
           vLogErro.Gravar(Erro);
           return false;
       }
        finally{
            // The null and isOpen checks skip channels that never opened; a failing close still
            // throws out of the method even after true or false was chosen.
            if (sourceChannel != null && sourceChannel.isOpen())
                sourceChannel.close();
            if (destinationChannel != null && destinationChannel.isOpen())
                destinationChannel.close();
        }
   }
    
    //cria o path completo para o arquivo
    private void criaPasta(String oPasta) {
        // Backslashes become slashes so both separators split alike. The last segment is taken as
        // the file name and skipped: "C:/dados/saida/a.txt" splits into C:, dados, saida, a.txt,
        // and the loop creates "C:/dados" and then "C:/dados/saida". Each mkdir call makes one
        // level and leaves existing folders alone.
        oPasta = oPasta.replace("\\", "/");
    	String[] vPasta = oPasta.split("/");
        String vCaminho = vPasta[0];
        for(int i=1; i < vPasta.length - 1; i++) {
            vCaminho += "/" + vPasta[i];
            new File(vCaminho).mkdir();
        }
    }
    
    /**
     * Shows an open dialog and returns the chosen file's absolute path, or "" on cancel or error.
     * oTipo is a comma list of extensions without dots.
     */
    public String getArquivo(String oTipo,String oPasta){
      try{
        mPropertie vPropertie = new mPropertie();
        String[] vTipo      = oTipo.split(",");
        String vMsgTipo     ="Arquivos ";
        String[] vPasta     = oPasta.split(",");
        // With a pair, the start folder comes from the properties file. A missing key yields null,
        // and JFileChooser then opens in the user's default folder.
        if(vPasta.length>1)
            oPasta  = vPropertie.getDadoCfg(vPasta[0], vPasta[1]);
        else
            oPasta  = vPasta[0];
        for(int i=0;i<vTipo.length;i++){
            if(i==0){
                vMsgTipo +="*."+vTipo[i];
            }
            else{
                vMsgTipo +="/*."+vTipo[i];
            }
        }
        JFileChooser vListaArquivo = new JFileChooser(oPasta);

                // An empty oTipo adds no extension filter, so only the chooser's built-in
                // all-files filter remains.
                if(!oTipo.equals("")){
                    FileNameExtensionFilter vFilter = new FileNameExtensionFilter(vMsgTipo, vTipo);
                    vListaArquivo.addChoosableFileFilter(vFilter);
                }
                int retorno = vListaArquivo.showOpenDialog(null);
                if (retorno != JFileChooser.APPROVE_OPTION)
                    return "";
                // Storing the parent folder after approval is what makes the next dialog with the
                // same pair start there.
                if(vPasta.length>1)
                    vPropertie.setDadoCfg(vPasta[0], vPasta[1], vListaArquivo.getSelectedFile().getParent());
                return vListaArquivo.getSelectedFile().getAbsolutePath();
        }
        catch(Exception Erro){
             vLogErro.Gravar(Erro);
             JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o arquivos!\n"+ Erro, "mPastaAquivo.getArquivo", JOptionPane.WARNING_MESSAGE);
             return "";
        }
    }
    
    /**
     * Multi-selection variant with the same folder and filter handling. It returns the selected
     * File array, or null on cancel or error.
     */
    public File[] getArquivo(String oTipo,String oPasta, boolean oSelecaoMultipla){
      try{
          mPropertie vPropertie = new mPropertie();
          String[] vTipo=oTipo.split(",");
          String vMsgTipo="Arquivos ";
          String[] vPasta = oPasta.split(",");
          if(vPasta.length>1)
              oPasta  = vPropertie.getDadoCfg(vPasta[0], vPasta[1]);
          else
              oPasta  = vPasta[0];
          for(int i=0;i<vTipo.length;i++)
          {
                if(i==0)
                    vMsgTipo +="*."+vTipo[i];
                else
                    vMsgTipo +="/*."+vTipo[i];
          }
            JFileChooser vListaArquivo = new JFileChooser(oPasta);
            vListaArquivo.setMultiSelectionEnabled(true);
            if(!oTipo.equals("")){
                FileNameExtensionFilter vFilter = new FileNameExtensionFilter(vMsgTipo, vTipo);
                vListaArquivo.addChoosableFileFilter(vFilter);
            }
            int retorno = vListaArquivo.showOpenDialog(null);
            if (retorno != JFileChooser.APPROVE_OPTION)
                return null;
             if(vPasta.length>1)
                vPropertie.setDadoCfg(vPasta[0], vPasta[1], vListaArquivo.getSelectedFile().getParent());
                return vListaArquivo.getSelectedFiles();
        }
        catch(Exception Erro){
             vLogErro.Gravar(Erro);
             JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o arquivos!\n"+ Erro, "mPastaAquivo.getArquivo", JOptionPane.WARNING_MESSAGE);
             return null;
        }
    }
    
    /**
     * Shows a save dialog and returns the path the user confirmed, or "" on cancel or error;
     * nothing is written to disk here. Unlike the open dialogs, the extension filter is added
     * without checking oTipo.
     */
    public String salvarArquivo(String oTipo,String oPasta){
      try{
        mPropertie vPropertie = new mPropertie();
        String[] vTipo=oTipo.split(",");
        String vMsgTipo="Arquivos ";
        String[] vPasta = oPasta.split(",");
        if(vPasta.length>1)
            oPasta  = vPropertie.getDadoCfg(vPasta[0], vPasta[1]);
        else
            oPasta  = vPasta[0];
        for(int i=0;i<vTipo.length;i++)
            if(i==0)
                vMsgTipo +="*."+vTipo[i];
            else
                vMsgTipo +="/*."+vTipo[i];
         JFileChooser vListaArquivo = new JFileChooser(oPasta);
         FileNameExtensionFilter vFilter = new FileNameExtensionFilter(vMsgTipo, vTipo);
        vListaArquivo.addChoosableFileFilter(vFilter);
        // Preselects the resolved start path as the suggested target in the dialog.
        vListaArquivo.setSelectedFile(new File(oPasta));
        int retorno = vListaArquivo.showSaveDialog(null);
        if (retorno != JFileChooser.APPROVE_OPTION)
            return "";
        if(vPasta.length>1)
            vPropertie.setDadoCfg(vPasta[0], vPasta[1], vListaArquivo.getSelectedFile().getParent());
        return vListaArquivo.getSelectedFile().getAbsolutePath();
    }catch(Exception Erro){
             vLogErro.Gravar(Erro);
             JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o arquivos!\n"+ Erro, "mPastaAquivo.getArquivo", JOptionPane.WARNING_MESSAGE);
             return "";
        }
    }
    
    /**
     * Returns "C:/Program Files" when os.name is exactly "Windows 7" or when that folder exists,
     * and "C:/Arquivos de Programas" otherwise. It returns "" only when an exception is caught.
     */
    public String getPastaInstal(){
        String vPastaArqProg="";
        try{
            File vPastaProg= new File("C:/Program Files");
            if (System.getProperties().get("os.name").equals("Windows 7"))
               vPastaArqProg= "C:/Program Files";
            else
                if(vPastaProg.exists())
                    vPastaArqProg= "C:/Program Files";
                 else
                    vPastaArqProg="C:/Arquivos de Programas";
        }
        catch(Exception Erro){
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Houve um erro ao localizar a pasta do sistema!\n" + Erro, "getPastaInstal", JOptionPane.ERROR_MESSAGE);
        }
        return vPastaArqProg;
    }
    
    /**
     * Builds the path from the user.name property at the root of drive C: for example, the name
     * "user" gives "C:/user/SciSystem/". Nothing is created on disk.
     */
    public String getCaminhoUser() {
        return "C:/"+System.getProperty("user.name")+"/SciSystem/";
    }
    
    /**
     * Deletes the direct children of oDir, then oDir itself; a plain file passed in is deleted
     * directly. File.delete removes a subfolder only when it is empty, so a non-empty subfolder
     * keeps oDir in place as well. The result reports only whether oDir itself was deleted,
     * because each child's result is overwritten.
     */
    public boolean deleteDir(File oDir) {
        boolean vSucesso = false;
        try{
        //diretório
        if (oDir.isDirectory()) {
            String[] vArquivo = oDir.list();
            for (int i=0; i<vArquivo.length; i++) {
                vSucesso = new File(oDir, vArquivo[i]).delete();
            }
        }
        vSucesso = oDir.delete();
        } 
        catch(Exception Erro){
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Houve um erro ao excluir a pasta. A pasta não foi ecluida!\n" + Erro, "getPastaInstal", JOptionPane.ERROR_MESSAGE);
        }
        return vSucesso;
    }
}
