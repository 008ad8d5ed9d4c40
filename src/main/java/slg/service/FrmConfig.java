/*
 * Presents a modal dialog that edits a configuration: a server IP, a server password and ten fixed
 * rows of database settings (name, type, URL, user, password). It persists the result through
 * SlgCfg. When the window opens, obtemDadoConfig reads the configuration into the cfgDado kept in
 * vCfgDado and copies it into the fields. Salvar checks the two server fields, salvaDadoConfig
 * writes every field back into that same object and hands it to SlgCfg.salvaCfg, and then the
 * process exits. Row order is fixed in both directions: the Nth field row pairs with the Nth entry
 * reached by next() after beforeFirst(). Layout is absolute, and formComponentResized recomputes
 * the bounds of all components from the dialog size and from bounds set earlier in the same pass.
 */
package slg.service;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;
import slg.util.mDiverso;
import slg.util.mFormat;

import teltetro.JLGCombo;

/**
 * The shared state between loading and saving is vCfgDado plus the widgets themselves. Nothing
 * else carries data from obtemDadoConfig to salvaDadoConfig, so a save works on whatever object
 * the load left behind.
 */
public class FrmConfig extends javax.swing.JDialog {
    /**
     * Formatter whose only use in this class is its Nz call, applied to each type combo's
     * selection in salvaDadoConfig before the result reaches setTipoDB.
     */
    private mFormat vFmt = new mFormat();
    private String  vKardexMat = "";
    private double vVolMat = 0;
    private double vVolume = 0;
    /**
     * Configuration object assigned by obtemDadoConfig and updated in place by salvaDadoConfig. It
     * stays null until LerCfg returns. If the read threw, a later save fails on its first call
     * inside salvaDadoConfig; that exception is caught there, shows the error dialog and returns
     * false.
     */
    private cfgDado vCfgDado = null;
    
    /**
     * The parent and modal arguments go to JDialog, but modality is switched on again in
     * initComponents and again below. Passing false therefore has no lasting effect.
     */
    public FrmConfig(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Set before initComponents because the pack() at its end sizes the dialog from this
        // preferred size. Every child is placed with absolute bounds, so the dialog starts at 800
        // by 360 and formComponentResized lays out against that size.
        this.setPreferredSize (new java.awt.Dimension (800, 360));
        initComponents();
        this.setModal   (true);
        // Passing null centres the dialog on the screen. The call comes after initComponents has
        // packed the dialog, so the centring uses the final size.
        this.setLocationRelativeTo (null);
        this.setResizable(false);
        // The icon is looked up on the classpath from the root, so the PNG must be packaged under
        // slg/service next to this class.
        this.setIconImage(new javax.swing.ImageIcon(getClass().getResource("/slg/service/LogoS32.png")).getImage());
        
        // The combos are filled only after initComponents has created them; before that the fields
        // are null. Each call adds the same four type names. An error in one combo is reported by
        // its own dialog and does not stop the remaining calls.
        carregaListaCombobox (txtTipoDB0);
        carregaListaCombobox (txtTipoDB1);
        carregaListaCombobox (txtTipoDB2);
        carregaListaCombobox (txtTipoDB3);
        carregaListaCombobox (txtTipoDB4);
        carregaListaCombobox (txtTipoDB5);
        carregaListaCombobox (txtTipoDB6);
        carregaListaCombobox (txtTipoDB7);
        carregaListaCombobox (txtTipoDB8);
        carregaListaCombobox (txtTipoDB9);
    }
    
    /**
     * Walks a component tree depth first and detaches from its parent every button whose Action's
     * toString() contains CloseAction. JMenu is tested before AbstractButton because a JMenu is
     * also a button, and its items live in its popup rather than among its direct children.
     */
    public void removeCloseButton(java.awt.Component comp) {
        if(comp instanceof JMenu) {
            // getMenuComponents returns the popup's items, which the generic Container branch
            // would not reach through getComponents. The loop walks an array taken before
            // recursion starts.
            java.awt.Component[] children = ((JMenu)comp).getMenuComponents();
            for(int i = 0; i < children.length; i++){
                removeCloseButton(children[i]);
            }
            return;
        }else if(comp instanceof AbstractButton){
            Action action = ((AbstractButton)comp).getAction();
            // A button without an Action maps to an empty string, which never contains the marker,
            // so such buttons are kept.
            String cmd = (action == null ? "" : action.toString());
            if (cmd.contains("CloseAction")){
                // Removal uses the parent looked up at this moment. This method does not
                // revalidate or repaint that parent afterwards.
                comp.getParent().remove(comp);
            }
            // A button ends the walk. Its own child components are not visited, even though a
            // button is also a Container.
            return;
        }else if(comp instanceof java.awt.Container){
            java.awt.Component[] children = ((java.awt.Container)comp).getComponents();
            for(int i = 0; i < children.length; i++){
                removeCloseButton(children[i]);
            }
        }
        return;
    }
    
    /**
     * Creates every widget, wires the listeners and places each component with absolute bounds.
     * The bounds set here are only a starting layout: formComponentResized overwrites all of them
     * whenever the dialog's size changes.
     */
    private void initComponents() {

        grpTipoMat = new javax.swing.ButtonGroup();
        lblIPServ = new javax.swing.JLabel();
        lblSenhaServ = new javax.swing.JLabel();
        txtIPServ = new javax.swing.JTextField();
        btnSalvar = new javax.swing.JButton();
        btnCancela = new javax.swing.JButton();
        txtSenhaServ = new javax.swing.JPasswordField();
        pnlDadoDB = new javax.swing.JPanel();
        lblUrl = new javax.swing.JLabel();
        lblNomeDb = new javax.swing.JLabel();
        lblSenhaDB = new javax.swing.JLabel();
        lblTipoDB = new javax.swing.JLabel();
        lblUsuarioDB = new javax.swing.JLabel();
        txtNomeDB0 = new javax.swing.JTextField();
        txtUrl0 = new javax.swing.JTextField();
        txtUsuarioDB0 = new javax.swing.JTextField();
        txtSenhaDB0 = new javax.swing.JPasswordField();
        txtNomeDB1 = new javax.swing.JTextField();
        txtUrl1 = new javax.swing.JTextField();
        txtUsuarioDB1 = new javax.swing.JTextField();
        txtSenhaDB1 = new javax.swing.JPasswordField();
        txtNomeDB2 = new javax.swing.JTextField();
        txtUrl2 = new javax.swing.JTextField();
        txtUsuarioDB2 = new javax.swing.JTextField();
        txtSenhaDB2 = new javax.swing.JPasswordField();
        txtNomeDB3 = new javax.swing.JTextField();
        txtUrl3 = new javax.swing.JTextField();
        txtUsuarioDB3 = new javax.swing.JTextField();
        txtSenhaDB3 = new javax.swing.JPasswordField();
        txtNomeDB4 = new javax.swing.JTextField();
        txtUrl4 = new javax.swing.JTextField();
        txtUsuarioDB4 = new javax.swing.JTextField();
        txtSenhaDB4 = new javax.swing.JPasswordField();
        txtNomeDB5 = new javax.swing.JTextField();
        txtUrl5 = new javax.swing.JTextField();
        txtUsuarioDB5 = new javax.swing.JTextField();
        txtSenhaDB5 = new javax.swing.JPasswordField();
        txtNomeDB6 = new javax.swing.JTextField();
        txtUrl6 = new javax.swing.JTextField();
        txtUsuarioDB6 = new javax.swing.JTextField();
        txtSenhaDB6 = new javax.swing.JPasswordField();
        txtNomeDB7 = new javax.swing.JTextField();
        txtUrl7 = new javax.swing.JTextField();
        txtUsuarioDB7 = new javax.swing.JTextField();
        txtSenhaDB7 = new javax.swing.JPasswordField();
        txtNomeDB8 = new javax.swing.JTextField();
        txtUrl8 = new javax.swing.JTextField();
        txtUsuarioDB8 = new javax.swing.JTextField();
        txtSenhaDB8 = new javax.swing.JPasswordField();
        txtNomeDB9 = new javax.swing.JTextField();
        txtUrl9 = new javax.swing.JTextField();
        txtUsuarioDB9 = new javax.swing.JTextField();
        txtSenhaDB9 = new javax.swing.JPasswordField();
        txtTipoDB0 = new teltetro.JLGCombo();
        txtTipoDB1 = new teltetro.JLGCombo();
        txtTipoDB2 = new teltetro.JLGCombo();
        txtTipoDB3 = new teltetro.JLGCombo();
        txtTipoDB4 = new teltetro.JLGCombo();
        txtTipoDB5 = new teltetro.JLGCombo();
        txtTipoDB6 = new teltetro.JLGCombo();
        txtTipoDB7 = new teltetro.JLGCombo();
        txtTipoDB8 = new teltetro.JLGCombo();
        txtTipoDB9 = new teltetro.JLGCombo();
        
        // Closing the dialog disposes it. The process exits on window close only through the extra
        // listener that main adds.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cofiguraçôes");
        setModal(true);
        // The resize hook applies the real layout, because it recomputes all bounds from the
        // current width and height.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        // Loading waits until the window has opened. Until obtemDadoConfig fills them, the fields
        // show their empty state, and a read error appears while the dialog is already visible.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // With a null layout, every child keeps exactly the bounds it is given. Nothing moves
        // unless this method or formComponentResized sets new bounds.
        getContentPane().setLayout(null);

        lblIPServ.setText("IP servidor");
        getContentPane().add(lblIPServ);
        lblIPServ.setBounds(10, 30, 70, 20);

        lblSenhaServ.setText("Senha");
        getContentPane().add(lblSenhaServ);
        lblSenhaServ.setBounds(210, 30, 40, 20);

        // The IP field cannot be edited. obtemDadoConfig always writes localhost into it, so that
        // text is what salvaDadoConfig saves as the IP.
        txtIPServ.setEditable(false);
        txtIPServ.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        txtIPServ.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIPServKeyPressed(evt);
            }
        });
        getContentPane().add(txtIPServ);
        txtIPServ.setBounds(70, 30, 120, 20);

        btnSalvar.setText("Salvar");
        btnSalvar.setMargin(new Insets(2, 2, 2, 2));
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });
        btnSalvar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnSalvarKeyPressed(evt);
            }
        });
        getContentPane().add(btnSalvar);
        btnSalvar.setBounds(10, 390, 60, 20);

        btnCancela.setText("Cancela");
        btnCancela.setMargin(new Insets(2, 2, 2, 2));
        btnCancela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelaActionPerformed(evt);
            }
        });
        btnCancela.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnCancelaKeyPressed(evt);
            }
        });
        getContentPane().add(btnCancela);
        btnCancela.setBounds(80, 390, 60, 20);

        txtSenhaServ.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        getContentPane().add(txtSenhaServ);
        txtSenhaServ.setBounds(250, 30, 150, 20);

        // The data panel is transparent and also uses absolute positions. Its children are placed
        // in panel coordinates, so y 0 below is the top of the panel, not of the dialog.
        pnlDadoDB.setOpaque(false);
        pnlDadoDB.setLayout(null);

        lblUrl.setText("URL");
        pnlDadoDB.add(lblUrl);
        lblUrl.setBounds(230, 0, 90, 20);

        lblNomeDb.setText("Nome DB");
        pnlDadoDB.add(lblNomeDb);
        lblNomeDb.setBounds(10, 0, 90, 20);

        lblSenhaDB.setText("Senha DB");
        pnlDadoDB.add(lblSenhaDB);
        lblSenhaDB.setBounds(580, 0, 90, 20);

        lblTipoDB.setText("Tipo DB");
        pnlDadoDB.add(lblTipoDB);
        lblTipoDB.setBounds(110, 0, 90, 20);

        lblUsuarioDB.setText("Usuario DB");
        pnlDadoDB.add(lblUsuarioDB);
        lblUsuarioDB.setBounds(450, 0, 90, 20);

        // Initial grid: row n sits at y = 20 + 30n with a height of 20. Columns start at x 10,
        // 110, 230, 450 and 580 for name, type, URL, user and password. Row 3, for example, lands
        // at y 110.
        txtNomeDB0.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB0);
        txtNomeDB0.setBounds(10, 20, 90, 20);

        txtUrl0.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl0);
        txtUrl0.setBounds(230, 20, 210, 20);

        txtUsuarioDB0.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB0);
        txtUsuarioDB0.setBounds(450, 20, 110, 20);

        txtSenhaDB0.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB0);
        txtSenhaDB0.setBounds(580, 20, 90, 20);

        txtNomeDB1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB1);
        txtNomeDB1.setBounds(10, 50, 90, 20);

        txtUrl1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl1);
        txtUrl1.setBounds(230, 50, 210, 20);

        txtUsuarioDB1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB1);
        txtUsuarioDB1.setBounds(450, 50, 110, 20);

        txtSenhaDB1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB1);
        txtSenhaDB1.setBounds(580, 50, 90, 20);

        txtNomeDB2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB2);
        txtNomeDB2.setBounds(10, 80, 90, 20);

        txtUrl2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl2);
        txtUrl2.setBounds(230, 80, 210, 20);

        txtUsuarioDB2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB2);
        txtUsuarioDB2.setBounds(450, 80, 110, 20);

        txtSenhaDB2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB2);
        txtSenhaDB2.setBounds(580, 80, 90, 20);

        txtNomeDB3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB3);
        txtNomeDB3.setBounds(10, 110, 90, 20);

        txtUrl3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl3);
        txtUrl3.setBounds(230, 110, 210, 20);

        txtUsuarioDB3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB3);
        txtUsuarioDB3.setBounds(450, 110, 110, 20);

        txtSenhaDB3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB3);
        txtSenhaDB3.setBounds(580, 110, 90, 20);

        txtNomeDB4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB4);
        txtNomeDB4.setBounds(10, 140, 90, 20);

        txtUrl4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl4);
        txtUrl4.setBounds(230, 140, 210, 20);

        txtUsuarioDB4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB4);
        txtUsuarioDB4.setBounds(450, 140, 110, 20);

        txtSenhaDB4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB4);
        txtSenhaDB4.setBounds(580, 140, 90, 20);

        txtNomeDB5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB5);
        txtNomeDB5.setBounds(10, 170, 90, 20);

        txtUrl5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl5);
        txtUrl5.setBounds(230, 170, 210, 20);

        txtUsuarioDB5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB5);
        txtUsuarioDB5.setBounds(450, 170, 110, 20);

        txtSenhaDB5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB5);
        txtSenhaDB5.setBounds(580, 170, 90, 20);

        txtNomeDB6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB6);
        txtNomeDB6.setBounds(10, 200, 90, 20);

        txtUrl6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl6);
        txtUrl6.setBounds(230, 200, 210, 20);

        txtUsuarioDB6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB6);
        txtUsuarioDB6.setBounds(450, 200, 110, 20);

        txtSenhaDB6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB6);
        txtSenhaDB6.setBounds(580, 200, 90, 20);

        txtNomeDB7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB7);
        txtNomeDB7.setBounds(10, 230, 90, 20);

        txtUrl7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl7);
        txtUrl7.setBounds(230, 230, 210, 20);

        txtUsuarioDB7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB7);
        txtUsuarioDB7.setBounds(450, 230, 110, 20);

        txtSenhaDB7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB7);
        txtSenhaDB7.setBounds(580, 230, 90, 20);

        txtNomeDB8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB8);
        txtNomeDB8.setBounds(10, 260, 90, 20);

        txtUrl8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl8);
        txtUrl8.setBounds(230, 260, 210, 20);

        txtUsuarioDB8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB8);
        txtUsuarioDB8.setBounds(450, 260, 110, 20);

        txtSenhaDB8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB8);
        txtSenhaDB8.setBounds(580, 260, 90, 20);

        txtNomeDB9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtNomeDB9);
        txtNomeDB9.setBounds(10, 290, 90, 20);

        txtUrl9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUrl9);
        txtUrl9.setBounds(230, 290, 210, 20);

        txtUsuarioDB9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtUsuarioDB9);
        txtUsuarioDB9.setBounds(450, 290, 110, 20);

        txtSenhaDB9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(120, 120, 120)));
        pnlDadoDB.add(txtSenhaDB9);
        txtSenhaDB9.setBounds(580, 290, 90, 20);

        // The type combos are added after the text fields but follow the same row spacing at x 110
        // with width 110. Row 9's combo therefore sits at y 290, level with txtNomeDB9.
        pnlDadoDB.add(txtTipoDB0);
        txtTipoDB0.setBounds(110, 20, 110, 20);

        pnlDadoDB.add(txtTipoDB1);
        txtTipoDB1.setBounds(110, 50, 110, 20);

        pnlDadoDB.add(txtTipoDB2);
        txtTipoDB2.setBounds(110, 80, 110, 20);

        pnlDadoDB.add(txtTipoDB3);
        txtTipoDB3.setBounds(110, 110, 110, 20);

        pnlDadoDB.add(txtTipoDB4);
        txtTipoDB4.setBounds(110, 140, 110, 20);

        pnlDadoDB.add(txtTipoDB5);
        txtTipoDB5.setBounds(110, 170, 110, 20);

        pnlDadoDB.add(txtTipoDB6);
        txtTipoDB6.setBounds(110, 200, 110, 20);

        pnlDadoDB.add(txtTipoDB7);
        txtTipoDB7.setBounds(110, 230, 110, 20);

        pnlDadoDB.add(txtTipoDB8);
        txtTipoDB8.setBounds(110, 260, 110, 20);

        pnlDadoDB.add(txtTipoDB9);
        txtTipoDB9.setBounds(110, 290, 110, 20);

        // The panel starts 60 pixels down in the content pane, below the server IP and password
        // line at y 30.
        getContentPane().add(pnlDadoDB);
        pnlDadoDB.setBounds(0, 60, 680, 320);

        // pack() resizes the dialog to the preferred size the constructor set before calling this
        // method.
        pack();
    }
    
    /**
     * Saves only when both server fields are non-empty. If the save fails, the dialog stays open
     * so the user can retry. If it succeeds, the whole process exits.
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {
        // The test compares against the empty string only, so a value made of spaces passes it.
        if (txtIPServ.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Informe o IP do servidor!", "Informa\ufffd\ufffdo faltante", JOptionPane.WARNING_MESSAGE);
            // The warning uses this dialog as parent, and focus moves to the field that was left
            // empty.
            txtIPServ.requestFocus();
            return;
        }
        // getPassword returns a char array, so it is wrapped in a String for the emptiness test.
        // salvaDadoConfig does the same conversion before setSenhaServ.
        if (new String(txtSenhaServ.getPassword()).equals(""))
        {
            JOptionPane.showMessageDialog(this, "Informe a senha do servidor!", "Informa\ufffd\ufffdo faltante", JOptionPane.WARNING_MESSAGE);
            txtSenhaServ.requestFocus();
            return;
        }
        
        // A false result means salvaDadoConfig has already shown its error dialog, so this handler
        // returns without another message.
        if (!this.salvaDadoConfig()) return;
        
        // Status 0 ends the JVM, not just the dialog. Any window or caller in the same process
        // ends with it.
        System.exit(0);
    }

    /**
     * Recomputes every bound on each size change, and the lines must stay in this order. Each call
     * reads the X, Y or width of a component placed earlier in the same pass, so moving a line
     * above its source would pick up that source's previous bounds. Only the panel size and the
     * button row depend on the dialog size; the column widths are fixed.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        
            // Header line example: lblIPServ at x 10 with width 70 ends at 80, so txtIPServ runs
            // from 80 to 200. lblSenhaServ starts 20 further at 220 and ends at 260, which is
            // where txtSenhaServ begins.
            lblIPServ             .setBounds(  10,                           10,                                                 70,                           22   );
            txtIPServ             .setBounds(  getXW(lblIPServ),        lblIPServ.getY(),                             120,                          22  );

            lblSenhaServ          .setBounds(  getXW(txtIPServ) + 20 ,       lblIPServ.getY(),                             40,                           22   );
            txtSenhaServ          .setBounds(  getXW(lblSenhaServ),     lblIPServ.getY(),                                  120,                          22   );

            // The panel sits 10 pixels below the header row, which ends at y 32, so it starts at y
            // 42. It takes the dialog width minus 20 and the dialog height minus 112. For an 800
            // by 360 dialog that gives 780 by 248.
            pnlDadoDB             .setBounds(  lblIPServ.getX(),             getYH(lblIPServ) + 10,                        getWidth() - 20,              getHeight() - getYH(lblIPServ) - 80);
            // Column headers are chained left to right with 2-pixel gaps: name 0 to 100, type 102
            // to 242, URL 244 to 544, user 546 to 646, and password 648 to 768. Each data column
            // below copies its header's X and width.
            lblNomeDb             .setBounds(  0,                            0,                                                 100,                          20  );
            lblTipoDB             .setBounds(  getXW(lblNomeDb) + 2,         0,                                                 140,                          20  );
            lblUrl                .setBounds(  getXW(lblTipoDB) + 2,         0,                                                 300,                          20  );
            lblUsuarioDB          .setBounds(  getXW(lblUrl) + 2,            0,                                                 100,                          20  );
            lblSenhaDB            .setBounds(  getXW(lblUsuarioDB) + 2,      0,                                                 120,                          20  );
            // Row 0 starts right under the headers at y 20. Every other field in a row copies the
            // name field's Y, so the name field of each row must be placed first.
            txtNomeDB0            .setBounds(  lblNomeDb.getX(),             getYH(lblNomeDb),                            lblNomeDb.getWidth(),                  20  );
            txtTipoDB0            .setBounds(  lblTipoDB.getX(),             txtNomeDB0.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl0               .setBounds(  lblUrl.getX(),                txtNomeDB0.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB0         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB0.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB0           .setBounds(  lblSenhaDB.getX(),            txtNomeDB0.getY(),                           lblSenhaDB.getWidth(),                 20  );
            // Each later row starts 2 pixels below the bottom of the previous name field, giving a
            // 22-pixel pitch. Row n sits at y 20 + 22n, so row 9 is at 218 and ends at 238.
            txtNomeDB1            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB0) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB1            .setBounds(  lblTipoDB.getX(),             txtNomeDB1.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl1               .setBounds(  lblUrl.getX(),                txtNomeDB1.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB1         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB1.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB1           .setBounds(  lblSenhaDB.getX(),            txtNomeDB1.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB2            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB1) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB2            .setBounds(  lblTipoDB.getX(),             txtNomeDB2.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl2               .setBounds(  lblUrl.getX(),                txtNomeDB2.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB2         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB2.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB2           .setBounds(  lblSenhaDB.getX(),            txtNomeDB2.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB3            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB2) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB3            .setBounds(  lblTipoDB.getX(),             txtNomeDB3.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl3               .setBounds(  lblUrl.getX(),                txtNomeDB3.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB3         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB3.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB3           .setBounds(  lblSenhaDB.getX(),            txtNomeDB3.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB4            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB3) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB4            .setBounds(  lblTipoDB.getX(),             txtNomeDB4.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl4               .setBounds(  lblUrl.getX(),                txtNomeDB4.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB4         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB4.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB4           .setBounds(  lblSenhaDB.getX(),            txtNomeDB4.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB5            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB4) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB5            .setBounds(  lblTipoDB.getX(),             txtNomeDB5.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl5               .setBounds(  lblUrl.getX(),                txtNomeDB5.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB5         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB5.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB5           .setBounds(  lblSenhaDB.getX(),            txtNomeDB5.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB6            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB5) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB6            .setBounds(  lblTipoDB.getX(),             txtNomeDB6.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl6               .setBounds(  lblUrl.getX(),                txtNomeDB6.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB6         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB6.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB6           .setBounds(  lblSenhaDB.getX(),            txtNomeDB6.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB7            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB6) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB7            .setBounds(  lblTipoDB.getX(),             txtNomeDB7.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl7               .setBounds(  lblUrl.getX(),                txtNomeDB7.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB7         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB7.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB7           .setBounds(  lblSenhaDB.getX(),            txtNomeDB7.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB8            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB7) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB8            .setBounds(  lblTipoDB.getX(),             txtNomeDB8.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl8               .setBounds(  lblUrl.getX(),                txtNomeDB8.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB8         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB8.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB8           .setBounds(  lblSenhaDB.getX(),            txtNomeDB8.getY(),                           lblSenhaDB.getWidth(),                 20  );
            txtNomeDB9            .setBounds(  lblNomeDb.getX(),             getYH(txtNomeDB8) + 2,                       lblNomeDb.getWidth(),                  20  );
            txtTipoDB9            .setBounds(  lblTipoDB.getX(),             txtNomeDB9.getY(),                           lblTipoDB.getWidth(),                  20  );
            txtUrl9               .setBounds(  lblUrl.getX(),                txtNomeDB9.getY(),                           lblUrl.getWidth(),                     20  );
            txtUsuarioDB9         .setBounds(  lblUsuarioDB.getX(),          txtNomeDB9.getY(),                           lblUsuarioDB.getWidth(),               20  );
            txtSenhaDB9           .setBounds(  lblSenhaDB.getX(),            txtNomeDB9.getY(),                           lblSenhaDB.getWidth(),                 20  );

            // The buttons go directly under the panel's bottom edge. In the 800 by 360 example the
            // panel ends at 42 + 248 = 290, so Salvar sits at y 290. Cancela starts 5 pixels after
            // Salvar's right edge of 70, at x 75.
            btnSalvar             .setBounds(  pnlDadoDB.getX(),             getYH(pnlDadoDB),                            60,                           25  );
            btnCancela            .setBounds(  getXW(btnSalvar) + 5,         btnSalvar.getY(),                            80,                           25  );

    }
    
    /**
     * Ends the process with status 0. The fields and vCfgDado are discarded without any write.
     */
    private void btnCancelaActionPerformed(ActionEvent evt) {   
        System.exit(0);
    }   
    
    /**
     * Key handling for this field is handed to MudaFocoEvetClick with false as its second
     * argument. Its return value only decides an early return that has nothing after it, so the
     * handler's whole effect is that call.
     */
    private void txtIPServKeyPressed(java.awt.event.KeyEvent evt) {
        if ( new mDiverso().MudaFocoEvetClick(evt, false) ) return;
    }
    
    private void btnOKKeyPressed(java.awt.event.KeyEvent evt) {
        if ( new mDiverso().MudaFocoEvetClick(evt, false) ) return;
    }

    private void btnCancelaKeyPressed(java.awt.event.KeyEvent evt) {
        if ( new mDiverso().MudaFocoEvetClick(evt, false) ) return;
    }
 
    /**
     * windowOpened fires the first time the dialog becomes visible, so the configuration is read
     * once per dialog instance.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        obtemDadoConfig();
    }
    
    private void btnSalvarKeyPressed(java.awt.event.KeyEvent evt) {
        if ( new mDiverso().MudaFocoEvetClick(evt, false) ) return;
    }
   
    /**
     * Right edge, as x plus width. For example, a component at x 10 with width 70 gives 80.
     */
    private int getXW(java.awt.Component oComponent){
        return oComponent.getX() + oComponent.getWidth();
    }
    
    /**
     * Bottom edge, as y plus height. For example, y 10 with height 22 gives 32.
     */
    private int getYH(java.awt.Component oComponent){
        return oComponent.getY() + oComponent.getHeight();
    }
    
    /**
     * Reads the configuration and fills the form. The wait cursor is set first and restored in
     * finally, so it resets even when the read fails. An exception stops the filling at the row
     * where it happens: earlier rows keep their new values and later rows keep what they had.
     */
    private void obtemDadoConfig(){
        try {
            this.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

            // LerCfg is called with an empty string. The returned object becomes the shared
            // vCfgDado that salvaDadoConfig later updates in place.
            vCfgDado = new SlgCfg().LerCfg("");
            
            // The IP field is set to localhost rather than to a value from the configuration. Only
            // the server password comes from vCfgDado.
            txtIPServ.setText("localhost");
            txtSenhaServ.setText(vCfgDado.getSenhaServ());
            
            // Positions the object before its first entry. Each of the ten following next() calls
            // moves to the entry for one row, so row 0 of the form shows the first entry.
            vCfgDado.beforeFirst();

            vCfgDado.next();
            txtNomeDB0.setText(               vCfgDado.getNomeDB()    );
            // The type goes into the combo through setSelectedItem, while the other four values
            // are set as plain text.
            txtTipoDB0.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl0.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB0.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB0.setText(              vCfgDado.getSenhaDB()   );

            vCfgDado.next();
            txtNomeDB1.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB1.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl1.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB1.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB1.setText(              vCfgDado.getSenhaDB()   );

            vCfgDado.next();
            txtNomeDB2.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB2.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl2.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB2.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB2.setText(              vCfgDado.getSenhaDB()   );
            
            vCfgDado.next();
            txtNomeDB3.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB3.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl3.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB3.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB3.setText(              vCfgDado.getSenhaDB()   );

            vCfgDado.next();
            txtNomeDB4.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB4.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl4.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB4.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB4.setText(              vCfgDado.getSenhaDB()   );    

            vCfgDado.next();
            txtNomeDB5.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB5.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl5.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB5.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB5.setText(              vCfgDado.getSenhaDB()   ); 

            vCfgDado.next();
            txtNomeDB6.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB6.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl6.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB6.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB6.setText(              vCfgDado.getSenhaDB()   );  

            vCfgDado.next();
            txtNomeDB7.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB7.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl7.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB7.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB7.setText(              vCfgDado.getSenhaDB()   );    

            vCfgDado.next();
            txtNomeDB8.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB8.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl8.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB8.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB8.setText(              vCfgDado.getSenhaDB()   );                 

            vCfgDado.next();
            txtNomeDB9.setText(               vCfgDado.getNomeDB()    );
            txtTipoDB9.setSelectedItem (      vCfgDado.getTipoDB()    );
            txtUrl9.setText(                  vCfgDado.getURL()       );
            txtUsuarioDB9.setText(            vCfgDado.getUsuarioDB() );
            txtSenhaDB9.setText(              vCfgDado.getSenhaDB()   );  
            
        } catch (Exception Erro) {
            // Shows the exception text in a modal error dialog that has no parent. After the
            // message the method returns, and the finally block still restores the cursor.
            javax.swing.JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o dados de configura\ufffd?o!\n" +
                    Erro, "FrmConfig.obtemDadoConfig", JOptionPane.ERROR_MESSAGE);
            return;
        } finally {
            // Running in finally, this covers both the normal path and the caught error with its
            // return.
            this.setCursor( Cursor.getDefaultCursor() );
        }
    }
    
    /**
     * Copies the form back into vCfgDado in the same order obtemDadoConfig read it, then persists
     * it. Returns true only after salvaCfg completes without an exception. Any exception,
     * including one from a vCfgDado that was never assigned, shows an error dialog and yields
     * false, which keeps the dialog open.
     */
    private boolean salvaDadoConfig(){
        try {
            this.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
            
            // Server IP and password are set after beforeFirst() and before the first next(). The
            // ten row blocks follow, each preceded by exactly one next().
            vCfgDado.beforeFirst();
            vCfgDado.setIP(                   txtIPServ.getText() );
            vCfgDado.setSenhaServ(            new String(txtSenhaServ.getPassword()) );

            // Row 0 goes to the first entry, matching the load order. Each row writes name, type,
            // URL, user and password. The type is read from the combo with getSelectedItem(0) and
            // passed through vFmt.Nz with an empty string as second argument.
            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB0.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB0.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl0.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB0.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB0.getPassword())          );
             
            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB1.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB1.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl1.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB1.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB1.getPassword())          );

            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB2.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB2.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl2.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB2.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB2.getPassword())          );
           
            vCfgDado.next();
            vCfgDado.setNomeDB(               txtNomeDB3.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB3.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl3.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB3.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB3.getPassword())          );

            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB4.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB4.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl4.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB4.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB4.getPassword())          );
             
            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB5.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB5.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl5.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB5.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB5.getPassword())          );

            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB6.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB6.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl6.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB6.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB6.getPassword())          );
           
            vCfgDado.next();
            vCfgDado.setNomeDB(               txtNomeDB7.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB7.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl7.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB7.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB7.getPassword())          );

            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB8.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB8.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl8.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB8.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB8.getPassword())          );
             
            vCfgDado.next();            
            vCfgDado.setNomeDB(               txtNomeDB9.getText()                            );
            vCfgDado.setTipoDB(               vFmt.Nz(txtTipoDB9.getSelectedItem(0), "")      );
            vCfgDado.setURL(                  txtUrl9.getText()                               );
            vCfgDado.setUsuarioDB(            txtUsuarioDB9.getText()                         );
            vCfgDado.setSenhaDB(              new String (txtSenhaDB9.getPassword())          );        

            // After the ten rows the object is moved back before its first entry, the position
            // beforeFirst() gave it at the start of both the load and this save, before it is
            // handed to salvaCfg.
            vCfgDado.beforeFirst();
            // A new SlgCfg performs the write, separate from the one that did the read. The only
            // link between the two is the vCfgDado object.
            new SlgCfg().salvaCfg(vCfgDado);
            
            return true;
            
        } catch (Exception Erro) {
            // This uses the same message text as the load error. Only the dialog title, which
            // names this method, tells the two apart.
            javax.swing.JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o dados de configura\ufffd?o!\n" +
                    Erro, "FrmConfig.salvaDadoConfig", JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            this.setCursor( Cursor.getDefaultCursor() );
        }
    }
    
    /**
     * Fills one type combo with four fixed names and sets its display options.
     * setSelectedItem(null) leaves it without a selection, so until obtemDadoConfig runs, every
     * row shows an empty type.
     */
    private void carregaListaCombobox(JLGCombo  oCbbTipoDB){
        try {
            // Four entries, listed in this order in every row's combo.
            oCbbTipoDB .addItem( "H2"            );
            oCbbTipoDB .addItem( "MySql"         );
            oCbbTipoDB .addItem( "PostGresql"    );
            oCbbTipoDB .addItem( "SQL Server"    );
            
            oCbbTipoDB .setMaximumRowCount ( 15                                          );
            oCbbTipoDB .setFont            ( new java.awt.Font( "SansSerif", java.awt.Font.PLAIN, 12 )     );
            oCbbTipoDB .setLimitaLista     ( this.rootPaneCheckingEnabled                );
            oCbbTipoDB .setEditable        ( true                                        );
            oCbbTipoDB .setSelectedItem    ( null                                        );
            oCbbTipoDB .setColConectado    (0);
            oCbbTipoDB .setListColWidth    (150);
        }catch (Exception Erro) {
            // The error is reported with this dialog as parent and the method returns normally, so
            // the constructor moves on to the next combo.
            javax.swing.JOptionPane.showMessageDialog(this, "Ocorreu um erro ao carregar a lista da combobox!\n" +
                    Erro, "FrmConfig.carregaListaCombobox", JOptionPane.ERROR_MESSAGE);
        }
    }    
    
    /**
     * Standalone entry point. It builds and shows the dialog on the event dispatch thread, as
     * Swing expects for creating components.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A new JFrame serves only as the owner and is never made visible.
                FrmConfig dialog = new FrmConfig(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Closing through the window frame ends the process. Without this listener,
                    // the DISPOSE_ON_CLOSE setting would only dispose the dialog.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, setVisible blocks inside this runnable until the
                // dialog closes, while events keep being processed.
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * The widget fields are assigned in initComponents. Every method that reads them runs after
     * the constructor has called it.
     */
    private javax.swing.JButton btnCancela;
    private javax.swing.JButton btnSalvar;
    private javax.swing.ButtonGroup grpTipoMat;
    private javax.swing.JLabel lblIPServ;
    private javax.swing.JLabel lblNomeDb;
    private javax.swing.JLabel lblSenhaDB;
    private javax.swing.JLabel lblSenhaServ;
    private javax.swing.JLabel lblTipoDB;
    private javax.swing.JLabel lblUrl;
    private javax.swing.JLabel lblUsuarioDB;
    private javax.swing.JPanel pnlDadoDB;
    /**
     * The IP field is public, unlike the other widgets, so code outside this class can read or set
     * its text directly.
     */
    public javax.swing.JTextField txtIPServ;
    private javax.swing.JTextField txtNomeDB0;
    private javax.swing.JTextField txtNomeDB1;
    private javax.swing.JTextField txtNomeDB2;
    private javax.swing.JTextField txtNomeDB3;
    private javax.swing.JTextField txtNomeDB4;
    private javax.swing.JTextField txtNomeDB5;
    private javax.swing.JTextField txtNomeDB6;
    private javax.swing.JTextField txtNomeDB7;
    private javax.swing.JTextField txtNomeDB8;
    private javax.swing.JTextField txtNomeDB9;
    private javax.swing.JPasswordField txtSenhaDB0;
    private javax.swing.JPasswordField txtSenhaDB1;
    private javax.swing.JPasswordField txtSenhaDB2;
    private javax.swing.JPasswordField txtSenhaDB3;
    private javax.swing.JPasswordField txtSenhaDB4;
    private javax.swing.JPasswordField txtSenhaDB5;
    private javax.swing.JPasswordField txtSenhaDB6;
    private javax.swing.JPasswordField txtSenhaDB7;
    private javax.swing.JPasswordField txtSenhaDB8;
    private javax.swing.JPasswordField txtSenhaDB9;
    private javax.swing.JPasswordField txtSenhaServ;
    /**
     * Ten type combos, one per row, each filled by carregaListaCombobox in the constructor and set
     * per row by obtemDadoConfig.
     */
    private teltetro.JLGCombo txtTipoDB0;
    private teltetro.JLGCombo txtTipoDB1;
    private teltetro.JLGCombo txtTipoDB2;
    private teltetro.JLGCombo txtTipoDB3;
    private teltetro.JLGCombo txtTipoDB4;
    private teltetro.JLGCombo txtTipoDB5;
    private teltetro.JLGCombo txtTipoDB6;
    private teltetro.JLGCombo txtTipoDB7;
    private teltetro.JLGCombo txtTipoDB8;
    private teltetro.JLGCombo txtTipoDB9;
    private javax.swing.JTextField txtUrl0;
    private javax.swing.JTextField txtUrl1;
    private javax.swing.JTextField txtUrl2;
    private javax.swing.JTextField txtUrl3;
    private javax.swing.JTextField txtUrl4;
    private javax.swing.JTextField txtUrl5;
    private javax.swing.JTextField txtUrl6;
    private javax.swing.JTextField txtUrl7;
    private javax.swing.JTextField txtUrl8;
    private javax.swing.JTextField txtUrl9;
    private javax.swing.JTextField txtUsuarioDB0;
    private javax.swing.JTextField txtUsuarioDB1;
    private javax.swing.JTextField txtUsuarioDB2;
    private javax.swing.JTextField txtUsuarioDB3;
    private javax.swing.JTextField txtUsuarioDB4;
    private javax.swing.JTextField txtUsuarioDB5;
    private javax.swing.JTextField txtUsuarioDB6;
    private javax.swing.JTextField txtUsuarioDB7;
    private javax.swing.JTextField txtUsuarioDB8;
    private javax.swing.JTextField txtUsuarioDB9;
    
}
