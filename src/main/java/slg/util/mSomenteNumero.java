/*
 * Keeps a JTextField digits-only by restoring its last valid text whenever a released key leaves a
 * non-digit in it.
 */
package slg.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class mSomenteNumero {

    //construtor do JTextfield somente numero
    static String vValorAntes;

    public mSomenteNumero(JTextField TxtField) {

        TxtField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                vValorAntes = TxtField.getText();
            }
        });

        TxtField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Deletions can only remove characters, so they skip the check; an empty field
                // also matches the pattern.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    return;
                }   // delete
                if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                    return;
                }    // backspace
                String vCaracterValido = "0123456789";
                //valida os caracteres do campo (a tecla solta pode ser Shift, seta, Ctrl+V...)
                if (!TxtField.getText().matches("[" + vCaracterValido + "]*")) {
                    TxtField.getToolkit().beep();
                    TxtField.setText(vValorAntes);
                } else {
                    vValorAntes = TxtField.getText();
                }

            }
        });
    }

}
