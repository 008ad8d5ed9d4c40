// Test of the update notice FrmInstalAt (job 5): "Fechar" (later) closes it; "Instalar agora" asks, and exits on yes
// (the exit is refused by SemSaida, so the test JVM lives on).
package slg.service;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

    static JButton botao(FrmInstalAt oDlg, String oNome) throws Exception {
        Field vF = FrmInstalAt.class.getDeclaredField(oNome);
        vF.setAccessible(true);
        return (JButton) vF.get(oDlg);
    }

    /** Shows the modal dialog and, once open, clicks oAntes (kept open) and then oBotao. */
    static FrmInstalAt mostra(String oAntes, String oBotao) throws Exception {
        FrmInstalAt vDlg = new FrmInstalAt(new JFrame(), true);
        vDlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                SwingUtilities.invokeLater(() -> {
                    try {
                        if (oAntes != null) {
                            botao(vDlg, oAntes).doClick();
                            assertTrue(vDlg.isShowing());
                        }
                        botao(vDlg, oBotao).doClick();
                    } catch (Throwable t) {
                        vDlg.dispose();
                    }
                });
            }
        });
        vDlg.setVisible(true);
        return vDlg;
    }

    @Test
    void depoisFechaEAgoraPerguntaESai() throws Exception {
        Dialogos.ligar();
        Bandeja.ligar();
        assertFalse(mostra(null, "btnInstalaDepois").isDisplayable());

        Dialogos.resposta = JOptionPane.NO_OPTION;
        assertNull(SemSaida.rodar(() -> assertDoesNotThrow(() -> mostra("btnInstalaAgora", "btnInstalaDepois"))));
        assertEquals("O programa será reiniciado. Deseja continuar?", Dialogos.texto());

        Dialogos.ligar();
        Dialogos.resposta = JOptionPane.YES_OPTION;
        assertEquals(0, SemSaida.rodar(() -> assertDoesNotThrow(() -> mostra("btnInstalaAgora", "btnInstalaDepois"))));
        assertTrue(Dialogos.texto().startsWith("O programa será reiniciado. Deseja continuar?\nOcorreu um erro ao instalar"), Dialogos.texto());
    }
}
