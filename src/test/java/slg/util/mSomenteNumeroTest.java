// Tests of mSomenteNumero: a key that is not a digit brings the field back to its last text.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Calls the field's listeners directly with synthetic events, so no window or real keyboard is
 * needed.
 */
class mSomenteNumeroTest {

    /**
     * Sets the text first and then calls keyReleased on every key listener, imitating the moment
     * after a key has changed the field.
     */
    private static void solta(JTextField oCampo, String oTexto, int oTecla) {
        oCampo.setText(oTexto);
        for (KeyListener vOuvinte : oCampo.getKeyListeners()) {
            vOuvinte.keyReleased(new KeyEvent(oCampo, KeyEvent.KEY_RELEASED, 0, 0, oTecla, KeyEvent.CHAR_UNDEFINED));
        }
    }

    @Test
    void somenteDigitos() {
        JTextField vCampo = new JTextField("12");
        new mSomenteNumero(vCampo);
        // The focus gain is delivered by hand so the field holds "12" as its last accepted text
        // before the first bad key.
        for (FocusListener vOuvinte : vCampo.getFocusListeners()) {
            vOuvinte.focusGained(new FocusEvent(vCampo, FocusEvent.FOCUS_GAINED));
        }
        solta(vCampo, "12a", KeyEvent.VK_A);
        assertEquals("12", vCampo.getText());
        // A numeric keypad digit is accepted like a top-row digit.
        solta(vCampo, "123", KeyEvent.VK_NUMPAD3);
        assertEquals("123", vCampo.getText());
        solta(vCampo, "123x", KeyEvent.VK_X);
        assertEquals("123", vCampo.getText());
        // The key code is a digit, yet "@" in the text still brings the field back to "123".
        solta(vCampo, "123@", KeyEvent.VK_2); // Shift+2
        assertEquals("123", vCampo.getText());
        // Text that holds only digits is kept even when the key itself is not a digit.
        solta(vCampo, "12345", KeyEvent.VK_V); // digits pasted with Ctrl+V
        assertEquals("12345", vCampo.getText());
        solta(vCampo, "12", KeyEvent.VK_BACK_SPACE); // erasing is let through
        assertEquals("12", vCampo.getText());
    }
}
