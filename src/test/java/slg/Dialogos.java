package slg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Para os testes: fecha, de um temporizador, toda caixa de mensagem (JOptionPane) que o código abre,
 * guardando seu texto em vistos, para que nenhum teste espere num diálogo modal.
 * Com resposta definida (ex.: JOptionPane.YES_OPTION), a caixa é respondida com ela.
 */
public final class Dialogos {

    public static final List<String> vistos = Collections.synchronizedList(new ArrayList<>());
    public static volatile Object resposta = null;
    /**
     * Windows seen open on the previous pass. Only fechar touches this, and always on the EDT, so
     * it needs no lock.
     */
    private static Set<Window> vVistas = new HashSet<>();

    static {
        // Loading the class, by any call such as ligar(), starts this thread once per JVM. It is a
        // daemon so it never keeps the JVM alive.
        Thread vTempo = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    // fechar runs on the EDT, where Swing windows must be touched. Exceptions are
                    // swallowed so the loop never stops.
                    SwingUtilities.invokeAndWait(Dialogos::fechar);
                } catch (Exception e) {
                }
            }
        }, "fecha-dialogos");
        vTempo.setDaemon(true);
        vTempo.start();
    }

    private Dialogos() {
    }

    /** Liga o fechamento automático (uma vez basta) e limpa o que foi visto. */
    public static void ligar() {
        vistos.clear();
        resposta = null;
    }

    /** Junta os textos vistos desde ligar(). */
    public static String texto() {
        // A synchronizedList must be locked by hand while String.join iterates it.
        synchronized (vistos) {
            return String.join("\n", vistos);
        }
    }

    private static void fechar() {
        Set<Window> vAbertas = new HashSet<>();
        for (Window vJanela : Window.getWindows()) {
            if (vJanela instanceof JDialog && vJanela.isShowing()) {
                JOptionPane vPane = procura(vJanela, JOptionPane.class);
                // só fecha a caixa vista aberta na volta anterior: fechada antes de o show() modal entrar no seu laço,
                // o show() não retorna mais
                if (vPane != null && !vVistas.contains(vJanela)) {
                    vAbertas.add(vJanela);
                } else if (vPane != null) {
                    vistos.add(String.valueOf(vPane.getMessage()));
                    if (resposta != null) {
                        // The value is set before dispose so the modal show() hands this answer
                        // back to its caller, rather than a close with no choice.
                        vPane.setValue(resposta);
                    }
                    vJanela.dispose();
                }
            }
        }
        // A box not showing on this pass drops out, so if it opens again it waits a pass once
        // more.
        vVistas = vAbertas;
    }

    /** O primeiro componente da classe oTipo em oComp (ele mesmo ou um filho, em qualquer nível), ou null. */
    public static <T> T procura(Component oComp, Class<T> oTipo) {
        if (oTipo.isInstance(oComp)) {
            return oTipo.cast(oComp);
        }
        if (oComp instanceof Container) {
            for (Component vFilho : ((Container) oComp).getComponents()) {
                T vAchado = procura(vFilho, oTipo);
                if (vAchado != null) {
                    return vAchado;
                }
            }
        }
        return null;
    }
}
