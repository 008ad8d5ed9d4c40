// Tests of mDiverso: Enter/arrows move the focus (Enter clicks a button), filter a JTable by prefix,
// reformat a date string, strip HTML.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

/**
 * Drives mDiverso against real Swing components and a JTable, so the focus test needs a display
 * that can show a window and give it keyboard focus.
 */
class mDiversoTest {

    /**
     * Focus changes arrive asynchronously, so this polls up to 50 times with a 50 ms sleep, about
     * 2.5 s in all, flushing the event queue with an empty invokeAndWait each round; it returns
     * the actual owner so assertSame reports what had focus instead of hanging.
     */
    private static Component foco(Component oEspera) throws Exception {
        for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != oEspera; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    /**
     * Builds a KEY_PRESSED event with no modifiers and an undefined char, so only the source
     * component and the key code vary between calls.
     */
    private static KeyEvent tecla(Component oFonte, int oTecla) {
        return new KeyEvent(oFonte, KeyEvent.KEY_PRESSED, 0, 0, oTecla, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    void enterESetasMudamOFoco() throws Exception {
        mDiverso vDiv = new mDiverso();
        JFrame vJanela = new JFrame();
        JTextField vTxt1 = new JTextField(10), vTxt2 = new JTextField(10);
        JButton vBtn = new JButton("OK");
        // A one-element array lets the listener lambda count clicks, since a captured local int
        // would have to be effectively final.
        int[] vClique = {0};
        vBtn.addActionListener(e -> vClique[0]++);
        // The vertical BoxLayout stacks vTxt1, vTxt2 and vBtn in that order, which is the order
        // the forward and backward focus moves below expect.
        vJanela.getContentPane().setLayout(new BoxLayout(vJanela.getContentPane(), BoxLayout.Y_AXIS));
        vJanela.add(vTxt1);
        vJanela.add(vTxt2);
        vJanela.add(vBtn);
        try {
            SwingUtilities.invokeAndWait(() -> {
                vJanela.pack();
                vJanela.setVisible(true);
                vTxt1.requestFocus();
            });
            assertSame(vTxt1, foco(vTxt1));
            assertTrue(vDiv.MudaFocoEvetClick(tecla(vTxt1, KeyEvent.VK_ENTER), false));
            assertSame(vTxt2, foco(vTxt2));
            assertTrue(vDiv.MudaFocoEvetClick(tecla(vTxt2, KeyEvent.VK_UP), true));
            assertSame(vTxt1, foco(vTxt1));
            assertFalse(vDiv.MudaFocoEvetClick(tecla(vTxt1, KeyEvent.VK_A), false));
            assertTrue(vDiv.MudaFocoEvetClick(tecla(vBtn, KeyEvent.VK_ENTER), false));
            assertEquals(1, vClique[0]);
            assertTrue(vDiv.isEventMoveFoco(tecla(vTxt1, KeyEvent.VK_DOWN)));
            assertFalse(vDiv.isEventMoveFoco(tecla(vTxt1, KeyEvent.VK_LEFT)));
        } finally {
            // Disposing in finally closes the frame even when an assertion fails, so later tests
            // don't see a stray window.
            vJanela.dispose();
        }
    }

    @Test
    void filtroDataEHtml() {
        Dialogos.ligar();
        JTable vTabela = new JTable(new Object[][] {{"Maria", "Ana"}, {"mario", "Ana"}, {"Ana Maria", "Bia"}}, new String[] {"Nome", "Mae"});
        // "Maria" and "mario" start with MAR once case is ignored, while "Ana Maria" only contains
        // it, so 2 of the 3 rows stay.
        mDiverso.filtrarNomeNaTabela(vTabela, "MAR", 0);
        assertEquals(2, vTabela.getRowCount());
        mDiverso.filtrarNomeNaTabela(vTabela, "", 0);
        assertEquals(3, vTabela.getRowCount());
        // With column 1 also given, only "Bia" in the third row starts with "bi", so that row is
        // the one left at index 0.
        mDiverso.filtrarNomeNaTabela(vTabela, "bi", 0, 1);
        assertEquals("Ana Maria", vTabela.getValueAt(0, 0));
        // "(" would be an invalid regular expression; the expected 0 rows show it is matched as
        // literal text without an exception.
        mDiverso.filtrarNomeNaTabela(vTabela, "(", 0); // plain text, not a pattern
        assertEquals(0, vTabela.getRowCount());
        assertEquals("05/03/2024", new mDiverso().FormatStrDataStr("yyyy-MM-dd", "2024-03-05", "dd/MM/yyyy"));
        // The tags are dropped and <br> leaves no space, so both lines run together.
        assertEquals("Linha 1Linha 2", mDiverso.eliminaHtml("<html><center>Linha 1<br>Linha 2</html>"));
        assertEquals("", Dialogos.texto());
        // error: a date in another format, with a message
        assertEquals("", new mDiverso().FormatStrDataStr("yyyy-MM-dd", "05/03/2024", "dd/MM/yyyy"));
        // Exactly one message comes from the mismatched date, alongside the empty result.
        assertEquals(1, Dialogos.vistos.size(), Dialogos.texto());
    }
}
