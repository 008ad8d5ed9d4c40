/*
 * Shows a borderless startup window with a title label, a status label, two progress bars and a
 * "Cancela" label that exits the program. lblStatus, progressBar1 and progressBar2 are public
 * static, so other code can update them without a reference to the frame. Each construction
 * reassigns them in initComponents, so they always point at the newest frame. Layout is absolute:
 * initComponents sets starting bounds, then resizedForm recomputes every position from the window
 * width, stacking each component under the previous one. A resize listener reruns resizedForm, and
 * main builds the frame on the event thread after trying to select the Windows look and feel.
 */
package slg.startserver;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class FrmInstalServer extends javax.swing.JFrame {
    
    private JLabel lblCancela;
    private JLabel lblDireitos;
    private JLabel lblImagem;
    private JLabel lblMsg;
    /**
     * Static and public, so these three are shared by all instances and overwritten each time
     * initComponents runs.
     */
    public static JLabel lblStatus;
    public static JProgressBar progressBar1;
    public static JProgressBar progressBar2;
    
    public FrmInstalServer() {
        // Must come before initComponents, because pack() there makes the frame displayable and
        // setUndecorated would then throw IllegalComponentStateException.
        setUndecorated(true);
        // With a null layout, pack() takes this preferred size, so the frame comes out 500 by 250.
        setPreferredSize(new Dimension(500, 250));
        initComponents();
        setIconImage(new ImageIcon(getClass().getResource("/slg/startserver/LogoS32.png")).getImage());
        // Centering happens after pack so the final size is known; null centers on the screen.
        this.setLocationRelativeTo(null);
        // The bar runs as an indeterminate animation with an empty text, so no percentage is
        // shown.
        progressBar1.setIndeterminate(true);
        progressBar1.setString(""); 
        // The second bar stays hidden until other code shows it.
        progressBar2.setVisible(false);
        // Passes 8 as the height of the first progress bar; every other position follows from the
        // window width.
        resizedForm(8);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblImagem = new JLabel();
        lblStatus = new JLabel();
        progressBar2 = new JProgressBar();
        lblCancela = new JLabel();
        lblDireitos = new JLabel();
        lblMsg = new JLabel();
        progressBar1 = new JProgressBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sysg");
        setResizable(false);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        // A null layout means only setBounds places components; the bounds below are replaced by
        // resizedForm in the constructor.
        getContentPane().setLayout(null);

        lblImagem.setFont(new java.awt.Font("Arial", Font.BOLD, 42));
        lblImagem.setForeground(new java.awt.Color(0, 0, 255));
        lblImagem.setHorizontalAlignment(SwingConstants.CENTER);
        lblImagem.setText("Sysg server");
        lblImagem.setToolTipText("");
        getContentPane().add(lblImagem);
        lblImagem.setBounds(10, 30, 290, 60);

        lblStatus.setFont(new java.awt.Font("Arial", Font.BOLD, 10));
        lblStatus.setText("Iniciando...");
        getContentPane().add(lblStatus);
        lblStatus.setBounds(20, 180, 250, 13);

        progressBar2.setForeground(new java.awt.Color(0, 153, 51));
        progressBar2.setBorderPainted(false);
        progressBar2.setStringPainted(true);
        getContentPane().add(progressBar2);
        progressBar2.setBounds(20, 220, 400, 17);

        lblCancela.setFont(new java.awt.Font("Arial", Font.BOLD, 10));
        lblCancela.setText("Cancela");
        lblCancela.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                lblCancelaMouseMoved(evt);
            }
        });
        lblCancela.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblCancelaMouseClicked(evt);
            }
        });
        getContentPane().add(lblCancela);
        lblCancela.setBounds(310, 10, 80, 13);

        lblDireitos.setFont(new java.awt.Font("Arial", Font.BOLD, 10));
        lblDireitos.setText("Todos os direitos reservados");
        getContentPane().add(lblDireitos);
        lblDireitos.setBounds(20, 243, 200, 20);

        lblMsg.setFont(new java.awt.Font("Arial", Font.PLAIN, 18));
        lblMsg.setHorizontalAlignment(SwingConstants.CENTER);
        lblMsg.setText("Finalizando instalação");
        getContentPane().add(lblMsg);
        lblMsg.setBounds(20, 100, 280, 30);

        progressBar1.setForeground(new java.awt.Color(0, 153, 51));
        progressBar1.setBorderPainted(false);
        progressBar1.setStringPainted(true);
        getContentPane().add(progressBar1);
        progressBar1.setBounds(20, 200, 400, 17);

        // pack() gives the frame the 500 by 250 preferred size set in the constructor.
        pack();
    }

    private void formComponentResized(ComponentEvent evt) {
        // Always passes 8, so a different bar height set by another call is reset on the next
        // resize.
        resizedForm(8);
    }

    /**
     * Each component starts at the bottom edge of the one above it. With width 500, lblCancela is
     * at (440,10,60,15), ending at 25. lblImagem is at (0,25,500,150), ending at 175, and
     * lblStatus at (12,175,476,15), ending at 190. progressBar1 is at (10,190,476,8), ending at
     * 198, and progressBar2 at (10,201,476,15), ending at 216. lblDireitos sits at y 226 and ends
     * at 241, inside the 250 height.
     */
    public void resizedForm(int oHeightProgressBar1) {

        // Visibility is forced on every call, so lblMsg stays hidden even if other code shows it
        // before a resize.
        lblCancela.setVisible(true);
        lblMsg.setVisible(false);

        lblCancela.setBounds(getWidth()-60,10, 60, 15);
        lblImagem.setBounds(0, getYH(lblCancela), getWidth(), 150);
        lblStatus.setBounds(12,getYH(lblImagem), getWidth() - 24, 15);
        // Both bars take lblStatus's width, so the order matters: lblStatus must be sized before
        // the bars.
        progressBar1.setBounds(10, getYH(lblStatus),  lblStatus.getWidth(), oHeightProgressBar1);
        progressBar2.setBounds(10, getYH(progressBar1)+3,  lblStatus.getWidth(), 15);
        lblDireitos.setBounds(12, getYH(progressBar2)+10, getWidth()-24, 15);
    }

    private void lblCancelaMouseMoved(MouseEvent evt) {
        // Sets the hand cursor on the label itself, so it stays set for every later hover.
        lblCancela.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lblCancelaMouseClicked(MouseEvent evt) {
        // Exits the whole JVM rather than just closing this window.
        System.exit(0);
    }

    //pega valor Y + Altura
    private int getYH(Component oComponent)
    {
        // Gives the component's bottom edge, used by resizedForm to stack the next component below
        // it.
        return oComponent.getY() + oComponent.getHeight();
    }

    //pega valor X + Largura
    private int getXW(Component oComponent)
    {
        // Gives the component's right edge: x plus width.
        return oComponent.getX() + oComponent.getWidth();
    }

    public static void main(String args[]) {
        try {
            // Uses the first installed look and feel named "Windows"; if none is found, the
            // default one stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A look-and-feel failure is only logged, and the frame still opens with the current
            // look.
            java.util.logging.Logger.getLogger(FrmInstalServer.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(FrmInstalServer.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(FrmInstalServer.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FrmInstalServer.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Builds and shows the frame on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FrmInstalServer().setVisible(true);
            }
        });
    }

}
