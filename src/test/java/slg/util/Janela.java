// Test helper: acts, from a Swing timer, on the first showing dialog that is or holds a component of a given class
// (JFileChooser, FrmOptEscolha...), so a test never waits on a modal dialog. Gives up after 20 s.
package slg.util;

import java.awt.Dialog;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.Timer;

import slg.Dialogos;

final class Janela {
    private Janela() {
    }

    static <T> void quando(Class<T> oTipo, Consumer<T> oAcao) {
        // The deadline is 20 s from now. After it, the timer stops without acting.
        long vFim = System.currentTimeMillis() + 20000;
        // A Swing timer fires on the event thread. It runs there while a modal dialog's own loop
        // keeps events flowing.
        Timer vTimer = new Timer(100, null);
        Set<Window> vVistas = new HashSet<>();
        vTimer.addActionListener(e -> {
            for (Window vJanela : Window.getWindows()) {
                T vAchado = vJanela instanceof Dialog && vJanela.isVisible() ? Dialogos.procura(vJanela, oTipo) : null;
                // acts one tick after first seeing it, once the modal show() is in its loop: closed before that,
                // the show() never returns
                if (vAchado != null && vVistas.add(vJanela)) {
                    continue;
                }
                if (vAchado != null) {
                    vTimer.stop();
                    try {
                        oAcao.accept(vAchado);
                    } catch (RuntimeException | Error Erro) {
                        vJanela.dispose(); // a failed action must not leave a modal dialog waiting
                        throw Erro;
                    }
                    return;
                }
            }
            // The deadline is checked only on ticks where nothing was acted on.
            if (System.currentTimeMillis() > vFim) {
                vTimer.stop();
            }
        });
        vTimer.start();
    }
}
