// Test of the update notice FrmInstalAt, shown as RegistraServer shows it (not modal): "Fechar" (later)
// closes it; "Instalar agora" asks, and exits on yes (the exit is refused by SemSaida, so the test JVM lives on).
package slg.service;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import slg.Bandeja;
import slg.Dialogos;
import slg.SemSaida;

class FrmInstalAtTest {

    /** Shows the notice and clicks oBotao on the event thread. */
    static FrmInstalAt clica(String oBotao) throws Exception {
        // The second argument is false so the notice is not modal, as RegistraServer shows it.
        // setVisible then returns, and the click runs in the same event-thread task.
        FrmInstalAt vDlg = new FrmInstalAt(new JFrame(), false);
        Field vF = FrmInstalAt.class.getDeclaredField(oBotao);
        vF.setAccessible(true);
        JButton vBotao = (JButton) vF.get(vDlg);
        // Showing and clicking run together on the event thread. The caller reads the dialog's
        // state only after invokeAndWait has returned.
        SwingUtilities.invokeAndWait(() -> {
            vDlg.setVisible(true);
            vBotao.doClick();
        });
        return vDlg;
    }

    @Test
    void depoisFechaEAgoraPerguntaESai() throws Exception {
        Dialogos.ligar();
        Bandeja.ligar();
        assertFalse(clica("btnInstalaDepois").isDisplayable());

        // Answering no leaves the notice open after the question.
        Dialogos.resposta = JOptionPane.NO_OPTION;
        FrmInstalAt vDlg = clica("btnInstalaAgora");
        assertTrue(vDlg.isShowing());
        assertEquals("O programa será reiniciado. Deseja continuar?", Dialogos.texto());
        vDlg.dispose();

        Dialogos.ligar();
        Dialogos.resposta = JOptionPane.YES_OPTION;
        // The yes path asks for an exit, which SemSaida refuses. The test expects rodar to give 0
        // and the click to throw nothing.
        assertEquals(0, SemSaida.rodar(() -> assertDoesNotThrow(() -> clica("btnInstalaAgora").dispose())));
        // After the question, the yes path reports an install error here.
        assertTrue(Dialogos.texto().startsWith("O programa será reiniciado. Deseja continuar?\nOcorreu um erro ao instalar"), Dialogos.texto());
    }
}
