/*
 * Checks this machine's licence and keeps it synchronised with a remote server. The constructor
 * calls registraSistema to pull licence data into HKEY_CURRENT_USER values. It then calls
 * validaRegistro to decode them and check the machine key and dates, reports the result through
 * registraIdent, and exits on a denied licence. It then schedules the same cycle, preceded by
 * updateFile, every four hours. vByteOutput, loaded by registraSistema, is shared: getDadoCfg
 * reads settings from it, and the remote calls run only when it is non-null. vIdChave carries the
 * machine key between steps.
 */
package slg.service;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import weldelin.Conexao;
import weldelin.RecordSet;
import weldelin.instalHttp;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import slg.com.SlgConst;
import slg.condao.SlgInterfaceImpl;
import slg.condao.SlgLogErro;
import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;
import slg.util.PCInfo;
import slg.util.mFormat;
import slg.util.mRgs;

public class RegistraServer {
    private mFormat vFmt = new mFormat();
    private SlgLogErro vLogErro = new SlgLogErro();
    private SlgConst vConst = new SlgConst();
    private PCInfo vPCInfo = new PCInfo();
    private instalHttp vInstalHttp = new instalHttp();
    /**
     * Configuration file contents from getFileConf. Null means there is no file, which skips
     * registration writes and the remote calls in registraIdent and updateFile.
     */
    private ByteArrayOutputStream vByteOutput;
    private mRgs vCodDeco = new mRgs();
    /**
     * Machine key: set by obtemIdChave or validaIdChave, cleared to empty on a mismatch, and sent
     * encoded as the RegServ row key.
     */
    private String vIdChave = "";
    private String vPastaRaiz = "sysg";
    private String vCaminhoRegEdit = "";
    /**
     * Local folder that updates are downloaded into and searched for .upd files.
     */
    private String vPasta = "";
    /**
     * Kept so that repeated update checks reuse one notice instead of opening several.
     */
    private FrmInstalAt vFrmInstalAt = null;

    /**
     * Runs on the calling thread, so construction blocks on network calls and, when the machine is
     * unregistered, on a warning dialog. A failed validation exits before the timer is scheduled.
     */
    public RegistraServer(String oCaminhoRegEdit, String oPasta) {
        vCaminhoRegEdit = oCaminhoRegEdit;
        vPasta = oPasta;
        if(!registraSistema(vCaminhoRegEdit)) System.exit(0);
        if(!validaRegistro()) {
            registraIdent("Negado");
            System.exit(0);
        }
        else{
            registraIdent("Autorizado");
        }
        temporizaBuscaDeAtualizacao();
    }

    /**
     * Without a configuration file, returns at once. Otherwise it builds a client from the config
     * settings and sends either the encoded machine key or the literal Sem ID. For each returned
     * row it writes ID, DTL and DTU under HKEY_CURRENT_USER at the given path; DTL and DTU each
     * hold a date, a space and the machine key, encoded with codDado. Exceptions are logged and
     * swallowed, and every path returns true.
     */
    public boolean registraSistema(String oCaminhoRegEdit){
        RecordSet vRs = null;
        try {
            vByteOutput = vInstalHttp.getFileConf();
            if(vByteOutput == null) return true; // Sem arquivo de configuração não registra
            System.out.println("registrando sistema");
            vInstalHttp = new instalHttp("http://servidor.example", vPastaRaiz, getDadoCfg("pasta.exec"), getDadoCfg("pasta.arquivo"), getDadoCfg("nome.db"), getDadoCfg("usuario"), getDadoCfg("senha"));
            // In the Sem ID case nothing is written to the registry, so validaRegistro finds
            // licence data only if an earlier run stored it.
            if(!obtemIdChave()){
                vRs = vInstalHttp.atualizaRegistroServer("Sem ID");
                System.out.println("registrando - Sem ID");
                return true;
            }
            vRs = vInstalHttp.atualizaRegistroServer(vCodDeco.codDado(vIdChave));
            System.out.println("registrando - OK");
            // Every row overwrites the same three values, so the last row returned wins.
            while(vRs.next()) {
                System.out.print("Gravando registro '" + oCaminhoRegEdit + "'");
                Advapi32Util.registryCreateKey(WinReg.HKEY_CURRENT_USER, oCaminhoRegEdit); // Cria a chave de registro
                Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER, oCaminhoRegEdit, "ID", vRs.getString("Id"));
                Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER, oCaminhoRegEdit, "DTL", vCodDeco.codDado(vRs.getString("DtValidade") + " " + vIdChave));
                Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER, oCaminhoRegEdit, "DTU", vCodDeco.codDado(vRs.getString("DtUso") + " " + vIdChave));
                System.out.println(" - OK");
            }
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
        }
        return true;
    }

    /**
     * Returns true only when the key exists, the key part of DTL equals this machine's key, and
     * the usage date is not after the licence date. A missing key or a key mismatch shows a
     * warning and returns false. Any exception, such as a DTL value with no space (where index 1
     * is out of range), is logged and also gives false.
     */
    public boolean validaRegistro(){
        mRgs vDec = new mRgs();
        // This fixed path is read no matter which path the constructor received and
        // registraSistema wrote to.
        String vCaminhoRegEdit = "SOFTWARE\\sysg\\slgServer";
        boolean vRegistrado = false;
        String vDtLicenca = "";
        String vDtUso = "";
        try {
            if(Advapi32Util.registryKeyExists(WinReg.HKEY_CURRENT_USER, vCaminhoRegEdit)){
                vDtLicenca = vDec.decodDado(Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER, vCaminhoRegEdit, "DTL"));
                vDtUso = vDec.decodDado(Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER, vCaminhoRegEdit, "DTU"));
                // validaIdChave also sets vIdChave, which registraIdent uses afterwards as the row
                // key.
                if(validaIdChave(vDtLicenca.split(" ", 2)[1])){
                    vRegistrado = true;
                    vDtUso = vDtUso.split(" ", 2)[0].trim(); // Separa somente a data
                    vDtLicenca = vDtLicenca.split(" ", 2)[0].trim(); // Separa somente a data
                    // A stored usage date earlier than now is replaced by today. The new value is
                    // only held in memory and never written back to the registry.
                    if(vFmt.StringToDate(vDtUso).before(new Date())) vDtUso = vFmt.DataBR(new Date()); // Atualiza data de uso
                    System.out.println("Data uso: " + vDtUso);
                    System.out.println("Data licença: " + vDtLicenca);
                    // Only a usage date strictly after the licence date fails, so equal dates
                    // pass.
                    if(vFmt.StringToDate(vDtUso).after(vFmt.StringToDate(vDtLicenca))){
                        String vMsg = "A licença do SysgServer venceu em " + vDtLicenca + "\n" +
                                      "Faça a renovação da licença para continuar usando!";
                        vLogErro.Gravar("ATENÇÃO: " + vMsg);
                        return false;
                    }
                    // Logs a warning when the licence date falls before the date DateSumDia
                    // returns for today plus 15, without refusing access.
                    if(vFmt.StringToDate(vDtLicenca).before(vFmt.DateSumDia(new Date(), 15))){
                        String vMsg = "Sua licença vence em " + vDtLicenca;
                        vLogErro.Gravar("ATENÇÃO: " + vMsg);
                    }
                    return true;
                }
            }
            if(vRegistrado){
                return true;
            }
            // Reached when the key is missing or belongs to another machine. The dialog blocks the
            // calling thread, including the scheduler thread, until it is dismissed.
            JOptionPane.showMessageDialog(null, "O programa Sysg não foi registrado corretamente.\n" + 
                                                "Pare temporaria o anti virus e faça novamente a instalação,\n" +
                                                "excutantando o instalador como administrador!",
                                                "Sysg Server - Programa não registrado", JOptionPane.WARNING_MESSAGE); 
            return false;
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
        }
        return false;
    }

    /**
     * Sends the access state (Autorizado, Negado or Vencido from the callers) and the version
     * string to the RegServ row whose Chave is the encoded machine key. Reporting only happens
     * when the configured IP is localhost and the Empresa query returns a result set.
     */
    public void registraIdent(String oAcesso){
        // These locals shadow the fields of the same names.
        SlgConst vConst = new SlgConst();
        mRgs vCodDeco = new mRgs();
        SlgInterfaceImpl vCon = null;
        slg.condao.RecordSet vRs = null;
        String vDado = "";
        String vSql  = "";
        String vMsg  = "";
        try{
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if(!vCfgDado.getIP().equals("localhost")) return; // Registra ident somente com IP localhost
            vCon = new SlgInterfaceImpl();
            
            vRs = vCon.getRst(vConst.getDB(), "SELECT Cnpj, Razao FROM Empresa");
            if(vRs == null) return;
            if(vRs.next()){
                System.out.println("CNPJ: " + vRs.getString("Cnpj"));
                // The quoted, comma-separated values follow the placeholder order: IdUser gets the
                // encoded Cnpj, Usuario the encoded Razao, then Acesso, Versao and Chave.
                vDado = "'" + vCodDeco.codDado(vRs.getString("Cnpj")) +"'," +
                        "'" + vCodDeco.codDado(vRs.getString("Razao")) +"'," +
                        "'" + oAcesso + "'," +
                        "'" + getVersao() +"'," +
                        "'" + vCodDeco.codDado(vIdChave) + "'";
                vSql = "SQL=UPDATE RegServ SET IdUser = ?, Usuario = ?, Acesso = ?, Versao = ? WHERE Chave = ?";
            }
            else{
                // With no Empresa row, only the access state and version are updated.
                vDado = "'" + oAcesso + "','" + getVersao() + "','" + vCodDeco.codDado(vIdChave) + "'";
                vSql = "SQL=UPDATE RegServ SET Acesso = ?, Versao = ? WHERE Chave = ?";
            }
            if(vDado.equals("")) return;

            // Without a configuration file vMsg stays empty, so the line below prints an empty
            // result.
            if(vByteOutput != null){
                Conexao vWeldelin = new Conexao("http://servidor.example/" + vPastaRaiz + "/" + 
                                               getDadoCfg("pasta.exec") + "/executar.php",
                                               getDadoCfg("nome.db"), getDadoCfg("usuario"), getDadoCfg("senha"));
                vMsg = vWeldelin.execute(vSql + "&DADO=" + vDado);
            }
            // A reply that starts with the statement text counts as success and is not printed.
            if(!vMsg.startsWith("UPDATE RegServ SET")) System.out.println("Result: " +vMsg);

        }
        catch(Exception Erro){vLogErro.Gravar(Erro); java.util.logging.Logger.getLogger(RegistraServer.class.getName()).log(Level.SEVERE, null, Erro);
        }
    }

    /**
     * Joins three module tags with hyphens, giving Service=1 followed by the weldelin and
     * startserver tags.
     */
    private String getVersao(){
        String Versao = new MVesao().getVersao();
        Versao = Versao + "-" + new weldelin.MVesao().getVersao();
        Versao = Versao + "-" + new slg.startserver.MVesao().getVersao();
        return Versao;
    }

    
    /**
     * A single-thread scheduler runs the first cycle four hours after start and each later one
     * four hours after the previous finishes, so cycles never overlap. Its non-daemon thread keeps
     * the JVM alive. An exception escaping run would cancel later cycles, and each called method
     * catches Exception itself.
     */
    private void temporizaBuscaDeAtualizacao(){
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1);
          exec.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
              updateFile();
              if(!registraSistema(vCaminhoRegEdit)) System.exit(0);
              if(!validaRegistro()) {
                  registraIdent("Vencido");
                  System.exit(0);
              }
              else{
                  registraIdent("Autorizado");
              }
            }
          }, 4, 4, TimeUnit.HOURS);
        }

    /**
     * Starts from a default client. When configuration is loaded, it downloads the
     * pasta.ServPrivate contents into vPasta plus a slash. It then checks for pending updates
     * whether or not a download happened.
     */
    public void updateFile(){
        try {
            vInstalHttp = new instalHttp();
            if(vByteOutput != null){
                vInstalHttp = new instalHttp("http://servidor.example", vPastaRaiz, getDadoCfg("pasta.exec"), getDadoCfg("pasta.ServPrivate"), getDadoCfg("nome.db"), getDadoCfg("usuario"), getDadoCfg("senha"));
                vInstalHttp.downLoadInstal(getDadoCfg("pasta.ServPrivate"), vPasta + "/", false);
            }
            avisaDeAtualizacaoPendente();
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            java.util.logging.Logger.getLogger(RegistraServer.class.getName()).log(Level.SEVERE, null, Erro);
        }
    }
    
    /**
     * Looks in vPasta for names ending in .upd. listFiles returns null when the folder is missing
     * or unreadable, and that counts as no update. When any exist, it logs a warning and shows the
     * notice on the event thread. A notice closed with Fechar is no longer displayable and is
     * replaced. Because this runs every cycle, the notice returns as long as .upd files remain.
     */
    public void avisaDeAtualizacaoPendente(){
        try {
            File vPastaBusca = new File(vPasta);
            File[] vListFile = vPastaBusca.listFiles(new FileFilter() {
                public boolean accept(File pathname){ return pathname.getName().endsWith(".upd"); } });
            if (vListFile != null && vListFile.length > 0){
                vLogErro.Gravar("ATENÇÃO: Atualização disponivel, para instalar reinicie o serviço.");
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        if (vFrmInstalAt == null || !vFrmInstalAt.isDisplayable()) vFrmInstalAt = new FrmInstalAt(null, false);
                        vFrmInstalAt.setVisible(true);
                    }
                });
            }
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            java.util.logging.Logger.getLogger(RegistraServer.class.getName()).log(Level.SEVERE, null, Erro);
        }
    }

    /**
     * Keeps the candidate key only when it equals this machine's key; otherwise vIdChave is
     * cleared, so later reports send the encoded empty string.
     */
    private boolean validaIdChave(String oIdChave){
        vIdChave = oIdChave;
        if(vPCInfo.getIdChave().equals(oIdChave)) return true;
        vIdChave = "";
        return false;
    }

    /**
     * Sem ID is the value PCInfo returns when no machine key is available.
     */
    private boolean obtemIdChave(){
        vIdChave = vPCInfo.getIdChave();
        if(vIdChave.equals("Sem ID")){
            return false;
        }
        return true;
    }

    /**
     * Splits the configuration text into lines after dropping carriage returns. It returns the
     * trimmed text after the first equals sign of the first line that contains the item anywhere,
     * so usuario also matches a line such as x.usuario.y=1. It returns null when no line matches.
     * A matching line without an equals sign, or a null vByteOutput, throws; the error is logged,
     * an error dialog is shown and null is returned.
     */
    private String getDadoCfg(String oItem){
        String[] vDadoCfg = null ;
        try {
            vDadoCfg = vByteOutput.toString().replace("\r", "").split("\n");
            for (String DadoCfg : vDadoCfg) {
                if(DadoCfg.contains(oItem))
                    return DadoCfg.split("=", 2)[1].trim();
            }
            return null;
        } catch (Exception Erro) { vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao criar o atalho!"+ "\n"+Erro, "FrmAps.getDadoCfg" , JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
}
