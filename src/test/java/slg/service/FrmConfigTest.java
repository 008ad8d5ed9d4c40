// Test of the config dialog FrmConfig, driven from the EDT while it is shown modal.
package slg.service;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import slg.Dialogos;
import slg.SemSaida;
import slg.Servico;
import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;
import teltetro.JLGCombo;

class FrmConfigTest {

    /**
     * Reads a private field declared on FrmConfig itself; the unchecked cast means a wrong T only
     * fails where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    static <T> T campo(Object oObj, String oNome) throws Exception {
        java.lang.reflect.Field vF = FrmConfig.class.getDeclaredField(oNome);
        vF.setAccessible(true);
        return (T) vF.get(oObj);
    }

    @Test
    void editaERecusaESalva() throws Exception {
        Dialogos.ligar();
        // The second entry's values are what the dialog's first row is expected to show, and the
        // first entry's URL must still be there after saving.
        Servico.config(new String[]{"sysg", "./h2/sysg", "H2", "sa", ""}, new String[]{"nfe", "srv;1433;nfe", "SQL Server", "u", "p"});
        FrmConfig vDlg = new FrmConfig(new JFrame(), true);
        // Carries either the text read in the dialog or a Throwable from the timer back to the
        // test thread; a Throwable makes the first assertion fail and shows it.
        AtomicReference<Object> vVisto = new AtomicReference<>();
        vDlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // acts once the modal show() is in its loop (closed before that, it never returns)
                Timer vTempo = new Timer(300, eTempo -> {
                    try {
                        JButton vSalvar = campo(vDlg, "btnSalvar");
                        JPasswordField vSenha = campo(vDlg, "txtSenhaServ");
                        // Captures the server password, first database name and type exactly as
                        // loaded, before any edit.
                        vVisto.set(new String(vSenha.getPassword()) + "|" + ((JTextField) campo(vDlg, "txtNomeDB1")).getText()
                                + "|" + ((JLGCombo) campo(vDlg, "txtTipoDB1")).getSelectedItem(0));
                        // An empty IP and then an empty password each make Save refuse with a
                        // message; both messages are recorded in order and checked once show
                        // returns.
                        vDlg.txtIPServ.setText("");
                        vSalvar.doClick();
                        vDlg.txtIPServ.setText("localhost");
                        vSenha.setText("");
                        vSalvar.doClick();
                        vSenha.setText("nova");
                        ((JTextField) campo(vDlg, "txtNomeDB2")).setText("rel");
                        ((JLGCombo) campo(vDlg, "txtTipoDB2")).setSelectedItem("PostGresql");
                        ((JTextField) campo(vDlg, "txtUrl2")).setText("jdbc:postgresql://h/rel");
                        ((JTextField) campo(vDlg, "txtUsuarioDB2")).setText("pg");
                        ((JPasswordField) campo(vDlg, "txtSenhaDB2")).setText("pw");
                        // The accepted save ends in an exit; SemSaida turns it into a
                        // SecurityException, swallowed here so dispose still runs, and the status
                        // is checked later.
                        SemSaida.rodar(() -> {
                            try {
                                vSalvar.doClick();
                            } catch (SecurityException eSaida) {
                            }
                        });
                    } catch (Throwable t) {
                        vVisto.set(t);
                    } finally {
                        // Disposing ends the modal loop, which is what lets the blocking
                        // setVisible call return, even after a failure.
                        vDlg.dispose();
                    }
                });
                // Single shot: a repeating timer would act again on a disposed dialog.
                vTempo.setRepeats(false);
                vTempo.start();
            }
        });
        vDlg.setVisible(true);

        // The password field is expected to be preloaded with the service password from Servico.
        assertEquals(Servico.SENHA + "|nfe|SQL Server", vVisto.get());
        assertEquals("Informe o IP do servidor!\nInforme a senha do servidor!", Dialogos.texto());
        assertEquals(0, SemSaida.status);
        cfgDado vCfg = new SlgCfg().LerCfg("nfe");
        assertEquals("nova|localhost|SQL Server", vCfg.getSenhaServ() + "|" + vCfg.getIP() + "|" + vCfg.getTipoDB());
        vCfg = new SlgCfg().LerCfg("rel");
        assertEquals("PostGresql|jdbc:postgresql://h/rel|pg|pw", vCfg.getTipoDB() + "|" + vCfg.getURL() + "|" + vCfg.getUsuarioDB() + "|" + vCfg.getSenhaDB());
        assertEquals("./h2/sysg", new SlgCfg().LerCfg("sysg").getURL());
        // The new URL must not appear as plain text in the saved file, so the saved fields are
        // stored encoded.
        assertFalse(new String(Files.readAllBytes(Paths.get("C:/ProgramData/Sysg/Config.cfg")), "ISO-8859-1").contains("postgresql"));
    }
}
