package slg.condao;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.swing.JOptionPane;

import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;
import slg.util.mFormat;
import slg.util.mPropertie;

/**
 * Esta classe retorna um objeto SlgInterface conectado ao servidor
 * 
 */
public class SlgConexaoServ {

    private cfgDado vCfgDado = null;
    private mFormat vFmt = new mFormat();
    /**
     * Static, so one authorized stub is shared by all instances until resetConexao clears it.
     */
    private static SlgInterface vConInterface = null;
    private mPropertie vPropertie = new mPropertie();
    private String vArquivoCfg = "C:/ProgramData/Sysg/Config.cfg";

    /**
     * Este método retorna um objeto SlgInterface
     * @param oSenha e uma validação do servidor
     * @return retorna uma slg interface
     */
    public SlgInterface getConInterface(String oSenha) {
        if (vConInterface == null || vConInterface.equals("")) {
            // Only an empty cache triggers a lookup. A stub whose server went away stays cached
            // until resetConexao.
            RegistrarRMI(oSenha);
        }
        return vConInterface;
    }

    /**
     * Este método tem a função de registrar um stub para identicar e conectar 
     * ao servidor
     */
    private void RegistrarRMI(String oSenha) {
        String vIP = "";
        try {
            // The server IP is read from the configuration entry with an empty base name.
            vCfgDado = new SlgCfg().LerCfg("");
            vIP = vCfgDado.getIP();
            if (vFmt.Nz(vIP, "").equals("")) {
                JOptionPane.showMessageDialog(null, "IP do servidor não foi informado", "Erro na Conexão com servidor ", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // pesquisar um registro no servidor
            Registry registry = LocateRegistry.getRegistry(vIP);
            vConInterface = (SlgInterface) registry.lookup("SlgInterfaceImpl");
            if (vConInterface != null) {
                String vResult = vConInterface.autorizaAcesso(oSenha);
                // Any answer other than exactly "Autorizado" is shown to the user and drops the
                // stub. getConInterface then returns null, and the next call asks again.
                if (!vResult.equals("Autorizado")) {
                    JOptionPane.showMessageDialog(null, vResult, "Conexão com servidor " + vIP, JOptionPane.WARNING_MESSAGE);
                    vConInterface = null;
                }
            } else {
                JOptionPane.showMessageDialog(null, "Ocorreu um erro ao conectar.\n" + "O servidor " + vIP + ", não foi encontrado " + "ou não esta disponível!", "Conexão com servidor", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception Erro) {
            vConInterface = null;
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao conectar.\n" + "O servidor " + vIP + ", não foi encontrado ou não esta disponível!\n" + Erro.getLocalizedMessage(), "Conexão com servidor", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * recoloca como null a variavel vConInterface do tipo SlgInterface
     */
    public void resetConexao() {
        vConInterface = null;
    }
}
