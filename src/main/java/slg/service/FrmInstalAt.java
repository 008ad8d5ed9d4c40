/*
 * Shows a small borderless, always-on-top notice near the lower-right corner of the screen, saying
 * that an update is available and that a restart installs it. The constructor first builds the
 * widgets through initComponents. It then sets the icon, colours, fonts and screen bounds, hides
 * the install-now button and calls resizeForm. Every later resize event calls resizeForm again, so
 * the logo, message and close button follow the dialog's width. The close button only disposes the
 * dialog, and the install button, when shown, confirms and then ends the JVM.
 */
package slg.service;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class FrmInstalAt extends JDialog {
   
    private SystemTray vSysTray = SystemTray.getSystemTray();
    private MenuItem vInstalAt = new MenuItem("Instalar atualização sysg");
    private PopupMenu vPopupMenu = new PopupMenu();

    private JButton btnInstalaAgora;
    private JButton btnInstalaDepois;
    private JLabel lblLogo;
    private JLabel lblMsgAt;

    public FrmInstalAt(Frame parent, boolean modal) {
        super(parent, modal);
        // setUndecorated throws IllegalComponentStateException once the dialog is displayable, and
        // the pack() at the end of initComponents makes it displayable, so this call has to come
        // before initComponents.
        this.setUndecorated(true);
        initComponents();
        this.setIconImage(new ImageIcon(getClass().getResource("/slg/service/LogoS32.png")).getImage());
        this.getContentPane().setBackground(new Color(181, 221, 239));
        // Places the 205x95 dialog relative to the primary screen size. On a 1920x1080 screen the
        // top-left corner lands at (1710, 945), which leaves 5 px to the right edge and 40 px
        // below the dialog.
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds(dimension.width - 210, dimension.height - 135, 205, 95);
        lblMsgAt.setFont(new Font("Tahoma", Font.PLAIN, 11));
        btnInstalaAgora.setFont(new Font("Tahoma", Font.PLAIN, 11));
        btnInstalaDepois.setFont(new Font("Tahoma", Font.PLAIN, 11));
        btnInstalaAgora.setVisible(false); // Esconde a opção instalar atualização
        // Lays the controls out against the current content pane width at once, instead of waiting
        // for the first resize event.
        resizeForm();
    }

    /**
     * Creates the four widgets, sets the dialog-level properties and gives each child a starting
     * position in a null layout. resizeForm later replaces the positions of the logo, message and
     * close button. The final pack() is what makes the dialog displayable.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        btnInstalaAgora = new JButton();
        btnInstalaDepois = new JButton();
        lblMsgAt = new JLabel();
        lblLogo = new JLabel();

        // Disposing frees the window and makes it non-displayable, which RegistraServer checks
        // before deciding to build a new notice.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Atualização Sysg");
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(153, 153, 153));
        setMinimumSize(new java.awt.Dimension(100, 50));
        // A null layout has no manager to move children when the dialog changes size, so this
        // listener reruns resizeForm on every resize.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        getContentPane().setLayout(null);

        btnInstalaAgora.setText("Instalar agora");
        btnInstalaAgora.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnInstalaAgora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInstalaAgoraActionPerformed(evt);
            }
        });
        getContentPane().add(btnInstalaAgora);
        btnInstalaAgora.setBounds(10, 80, 100, 23);

        btnInstalaDepois.setText("Fechar");
        btnInstalaDepois.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnInstalaDepois.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInstalaDepoisActionPerformed(evt);
            }
        });
        getContentPane().add(btnInstalaDepois);
        btnInstalaDepois.setBounds(180, 80, 50, 23);

        // The HTML markup lets the label break onto two lines at the br tag, and top alignment
        // keeps the text at the top of its 30 px box.
        lblMsgAt.setText("<html>Atualização disponivel<br>Para instalar reinicie o programa</html>");
        lblMsgAt.setVerticalAlignment(SwingConstants.TOP);
        getContentPane().add(lblMsgAt);
        lblMsgAt.setBounds(10, 45, 220, 30);

        lblLogo.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
        lblLogo.setForeground(new java.awt.Color(0, 0, 255));
        lblLogo.setText("Sysg server");
        lblLogo.setVerticalAlignment(SwingConstants.TOP);
        getContentPane().add(lblLogo);
        lblLogo.setBounds(10, 4, 160, 30);

        pack();
    }    

    private void btnInstalaAgoraActionPerformed(java.awt.event.ActionEvent evt) {                                                
        instalaAtualizacao();
    }                                               

    /**
     * Closing affects only this dialog and leaves the rest of the process running.
     */
    private void btnInstalaDepoisActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        dispose();
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {                                      
        resizeForm();
    } 

    /**
     * Asks a yes/no question and, on yes, ends the JVM with status 0, so nothing here restarts the
     * program. On no, or when the prompt is closed, the method just returns. The finally block
     * resets the cursor on every path that returns.
     */
    private void instalaAtualizacao(){
        try {
            int vOpt = JOptionPane.showConfirmDialog(this, "O programa será reiniciado. Deseja continuar?", "Instalação de atualização", JOptionPane.YES_NO_OPTION);
            if(vOpt == JOptionPane.YES_OPTION){
                System.exit(0);
            }
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(this, "Ocorreu um erro ao instalar a atualização\n " + Erro , "Atualização", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(FrmInstalAt.class.getName()).log(Level.SEVERE, null, Erro);
        } finally {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    } 

    /**
     * Stacks the controls from the content pane width. The logo sits at (10,5), is 35 high and is
     * 10 px narrower than the pane. The message starts 5 px further right, directly under the
     * logo, and the button sits 5 px below the message. With a 205 px pane: logo 195 wide, message
     * at (15,40) 195x30, button at (12,75) 60x18, ending at 93 within the 95 px height.
     */
    private void resizeForm() {
        lblLogo.setBounds(10, 5, this.getContentPane().getWidth() - 10, 35);
        lblMsgAt.setBounds(lblLogo.getX() + 5, getYH(lblLogo), lblLogo.getWidth(), 30);
        btnInstalaDepois.setBounds(lblLogo.getX() + 2, getYH(lblMsgAt) + 5 , 60, 18);
    }


    /**
     * Right edge of a component, x plus width.
     */
    private int getXW(Component oComponent){
        return oComponent.getX() + oComponent.getWidth();
    }

    /**
     * Bottom edge of a component, y plus height; resizeForm uses it to stack each control under
     * the previous one.
     */
    private int getYH(Component oComponent){
        return oComponent.getY() + oComponent.getHeight();
    }
 
    /**
     * Standalone launcher. It tries the Windows look and feel and, on any listed error, logs it
     * and keeps the default. It then opens a modal notice on the event thread, owned by a frame
     * that is never shown, and exits the JVM when the window is closed from its frame.
     */
    public static void main(String args[]) {                                      
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(FrmInstalAt.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(FrmInstalAt.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(FrmInstalAt.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FrmInstalAt.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                FrmInstalAt dialog = new FrmInstalAt(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }     
}
