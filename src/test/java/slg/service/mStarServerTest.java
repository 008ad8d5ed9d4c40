// Tests of the service start behind the licence and of its tray menu. setStart's licence check
// (RegistraServer) exits on Linux, so the tests do what setStart does after it: registry, bind, then its own sysTrayIconAdd.
package slg.service;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.registry.Registry;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import slg.Bandeja;
import slg.Dialogos;
import slg.Servico;
import slg.condao.SlgConexaoServ;
import slg.condao.SlgInterface;

class mStarServerTest {

    Registry vRegistry;
    java.rmi.Remote vStub;
    PopupMenu vMenu;

    @BeforeEach
    void iniciaAposALicenca() throws Exception {
        Dialogos.ligar();
        Bandeja.ligar();
        Servico.config(Servico.h2("sysg"));
        vRegistry = Servico.iniciar();
        vStub = vRegistry.lookup("SlgInterfaceImpl");
        mStarServer vServ = new mStarServer();
        for (Object[] vCampo : new Object[][]{{"vRegistry", vRegistry}, {"vInterface", vStub}}) {
            Field vF = mStarServer.class.getDeclaredField((String) vCampo[0]);
            vF.setAccessible(true);
            vF.set(vServ, vCampo[1]);
        }
        Method vAdd = mStarServer.class.getDeclaredMethod("sysTrayIconAdd");
        vAdd.setAccessible(true);
        vAdd.invoke(vServ);
        TrayIcon[] vIcones = SystemTray.getSystemTray().getTrayIcons();
        // Exactly one icon is expected; this holds because the icons are removed after each test,
        // and a leftover icon would make this fail.
        assertEquals(1, vIcones.length);
        vMenu = vIcones[0].getPopupMenu();
    }

    @AfterEach
    void tiraIcone() throws Exception {
        for (TrayIcon vIcone : SystemTray.getSystemTray().getTrayIcons()) {
            SystemTray.getSystemTray().remove(vIcone);
        }
        // Rebinds the stub in case the Parar serviço click removed it, so the next test starts
        // with the service bound.
        vRegistry.rebind("SlgInterfaceImpl", vStub);
    }

    /**
     * Matches the exact label; a missing item fails the test with the label as its message.
     */
    MenuItem item(String oNome) {
        for (int i = 0; i < vMenu.getItemCount(); i++) {
            if (vMenu.getItem(i).getLabel().equals(oNome)) {
                return vMenu.getItem(i);
            }
        }
        throw new AssertionError(oNome);
    }

    /**
     * Calls every listener directly on the current thread, without going through the event queue.
     */
    static void clica(MenuItem oItem) {
        for (ActionListener vL : oItem.getActionListeners()) {
            vL.actionPerformed(new ActionEvent(oItem, ActionEvent.ACTION_PERFORMED, oItem.getLabel()));
        }
    }

    /**
     * Resets the connection, then asks for the interface with the service password; returns null
     * when none comes back, otherwise the reply to autorizaAcesso.
     */
    static String conecta() throws Exception {
        new SlgConexaoServ().resetConexao();
        SlgInterface vCon = new SlgConexaoServ().getConInterface(Servico.SENHA);
        return vCon == null ? null : vCon.autorizaAcesso(Servico.SENHA);
    }

    // the bound service answers a client and the tray shows the menu with "Iniciar serviço" off
    @Test
    void servicoAtende() throws Exception {
        assertTrue(Arrays.asList(vRegistry.list()).contains("SlgInterfaceImpl"));
        assertEquals("Autorizado", conecta());
        // Each label is looked up by name, so this checks that all four items exist, not the order
        // they appear in.
        assertEquals("[Configurações, Iniciar serviço, Parar serviço, Fechar]",
                Arrays.toString(new String[]{item("Configurações").getLabel(), item("Iniciar serviço").getLabel(),
                    item("Parar serviço").getLabel(), item("Fechar").getLabel()}));
        assertFalse(item("Iniciar serviço").isEnabled());
    }

    // Parar serviço unbinds, Iniciar serviço binds again, Configurações opens FrmConfig
    @Test
    void menuDaBandeja() throws Exception {
        // Stopping unbinds the name, flips which menu items are enabled, and makes a client get
        // null along with a not-found message.
        clica(item("Parar serviço"));
        assertFalse(Arrays.asList(vRegistry.list()).contains("SlgInterfaceImpl"));
        assertTrue(item("Iniciar serviço").isEnabled() && !item("Parar serviço").isEnabled());
        assertNull(conecta());
        assertTrue(Dialogos.texto().contains("não foi encontrado"), Dialogos.texto());

        clica(item("Iniciar serviço"));
        assertEquals("Autorizado", conecta());
        assertTrue(!item("Iniciar serviço").isEnabled() && item("Parar serviço").isEnabled());

        // Posted to the event thread and not awaited, since FrmConfig is shown modal and would
        // block the caller; the test thread polls up to 100 times at 100 ms for it.
        SwingUtilities.invokeLater(() -> clica(item("Configurações")));
        Window vConfig = null;
        for (int i = 0; i < 100 && vConfig == null; i++) {
            Thread.sleep(100);
            vConfig = Arrays.stream(Window.getWindows()).filter(w -> w instanceof FrmConfig && w.isShowing()).findFirst().orElse(null);
        }
        assertNotNull(vConfig);
        // Disposed on the event thread, which ends the modal show started by the click.
        SwingUtilities.invokeAndWait(vConfig::dispose);
    }
}
