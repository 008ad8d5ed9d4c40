/*
 * Builds a compound Swing field made of a text field and a caption label inside this panel, placed
 * by absolute bounds on one of four sides of the field. definePositionLabel recomputes those
 * bounds whenever the panel is resized or the caption text, font or side changes, using the side
 * code in vPosition. A keyTyped listener checks each typed character before it reaches the field.
 * In numeric mode it checks digits, sign, decimal comma and the optional minimum and maximum, and
 * in text mode it checks the length limit. A rejected key is consumed, the field border turns red,
 * a beep sounds and a popup under the field gives the reason.
 */
package teltetro;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import slg.util.mDiverso;
import slg.util.mFormat;

/**
 * Layout properties set after construction (side, fixed width, label width) take effect only at
 * the next definePositionLabel call, that is the next resize, caption change, label font change or
 * setPositionLabel.
 */
public class JLGTextLabel extends JPanel {

    // <editor-fold defaultstate="collapsed" desc="Objetos Privados">
    private mDiverso     vDiversos   = new mDiverso();
    private mFormat      vFmt        = new mFormat();
    /**
     * The popup holds only lblMsg, inserted at index 0 in initComponents, so setting lblMsg's text
     * is how each validation message is shown.
     */
    private JPopupMenu vPopupMenu = new JPopupMenu();
    private JLabel    lblMsg   = new JLabel();
    /**
     * Alias of this panel; definePositionLabel reads and writes all outer bounds through it.
     */
    private JPanel vPnl = this;
    private JLabel vLbl = new JLabel();
    private JTextField vTxt = new JTextField();

    /**
     * Length limit for text mode only: limitaTexto rejects a key once the unselected text already
     * has this many characters, and numeric mode never reads it.
     */
    private int          vMaxChar   = 255;
    private boolean      vIsNumeric = false;
     /**
      * Only meaningful with vIsNumeric set: accepted characters shrink to digits and minus,
      * without the decimal comma.
      */
     private boolean      vIsInt     = false;
    /**
     * An empty string means no bound; setMinValue and setMaxValue store only values vFmt.isNumeric
     * accepts and fall back to empty otherwise.
     */
    private String       vMinValue  = "";
    private String       vMaxValue  = "";
    /**
     * Side code read by definePositionLabel: 0 right, 1 top, 2 left, 3 bottom. These codes differ
     * from the ordinals of positionLabel, where LEFT is 1 and TOP is 2, so setPositionLabel and
     * getPositionLabel translate explicitly.
     */
    private int vPosition = 0;
    /**
     * Used only for side 2: true keeps the text field a square of the panel height at the right
     * edge, false gives it the width left over after the label.
     */
    private boolean      vTxtFixWidth  = true;
    /**
     * Fixed label width for side 2 with vTxtFixWidth false; 0 or less means the label's preferred
     * width.
     */
    private int vLblWidth = 0;


    public enum positionLabel {
        RIGHT, // Lado direito
        LEFT, // Lado esquerdo
        TOP, // Parte de cima
        BOTTOM // Parte de baixo
    }

    public enum horizontalAlignment {
        TRAILING, RIGHT, LEFT, LEADING, CENTER

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Construtor">
    public JLGTextLabel(String oText, String oValue) {
        // initComponents already lays out once through setFontLabel, so this later call is needed
        // to size the panel and label for the new caption.
        initComponents();
        vLbl.setText(oText);
        vTxt.setText(oValue);
        definePositionLabel();
    }

    public JLGTextLabel() {
        initComponents();
    }

    private void initComponents() {
        // This BoxLayout is temporary: setFontLabel at the end of this method calls
        // definePositionLabel, which switches the panel to absolute positioning.
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        setPreferredSize(new Dimension(85, 20));
        add(vTxt);
        add(vLbl);
        setOpaque(false);
        vTxt.setText("");
        vTxt.setBorder(BorderFactory.createLineBorder(new Color(120, 120, 120)));
        vTxt.setHorizontalAlignment(SwingConstants.CENTER);
        vTxt.setDisabledTextColor(new Color(51, 51, 51));
        vTxt.setForeground(new Color(0, 0, 0));
        vLbl.setText("JLGTextLabel");
        lblMsg.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        lblMsg.setBackground(new Color(255, 255, 204));
        lblMsg.setOpaque(true);
        vPopupMenu.insert(lblMsg, 0);
        setFontLabel(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N

        // All child bounds derive from the panel's current width and height, so every resize must
        // place them again.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                definePositionLabel();
            }
        });

        // Troca o focus conforme a tecla pressionada
        vTxt.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent evt) {
               // Every key press is handed to vDiversos.MudaFocoEvetClick; this listener does
               // nothing else.
               if(vDiversos.MudaFocoEvetClick(evt, false)) {return;}
           }
        });

        vTxt.addKeyListener(new KeyAdapter() {
           public void keyTyped(KeyEvent evt) {
               // Read-only fields skip validation entirely.
               if(!vTxt.isEditable()) {return;}
               // The two modes exclude each other: a numeric field has no length limit and a text
               // field has no character or range check.
               if(vIsNumeric) {
                   permiteNumero(evt);
               }
               else {
                   limitaTexto(evt);
               }
           }
        });


    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Métodos Privados">
    private void definePositionLabel() {
        // Absolute positioning: each branch sets child bounds by hand, so a side code outside 0 to
        // 3 leaves the children where they were.
        vPnl.setLayout(null);
        if (vPosition == 0) { // Inlinha do lado DIREITO
            // Side 0: the panel itself is resized to the label's preferred width plus the field's
            // width and a 2 px gap, keeping its x, y and height.
            vPnl.setBounds(vPnl.getX(), vPnl.getY(), (vLbl.getPreferredSize().width + vTxt.getWidth()) + 2, vPnl.getHeight());
            // The field becomes a square whose side is the panel height, at the left edge; a 20 px
            // high panel gives a 20x20 field.
            vTxt.setBounds(0, 0, vPnl.getHeight(), vPnl.getHeight());
            // The label starts 2 px right of the field, e.g. at x 22 after a 20 px field.
            vLbl.setBounds(getXW(vTxt) + 2, 0, vPnl.getWidth() - getXW(vTxt), vPnl.getHeight());
            vLbl.setHorizontalAlignment(SwingConstants.LEADING);

        } else if (vPosition == 1) { // Inlinha do lado de CIMA
            // Side 1: a label strip of preferred height plus 2 at the top, indented 2 px; the
            // field fills the height below it.
            vLbl.setBounds(2, 0, vPnl.getWidth()-2, vLbl.getPreferredSize().height + 2);
            vTxt.setBounds(0, getYH(vLbl), vPnl.getWidth(), vPnl.getHeight() - vLbl.getHeight());
            vLbl.setHorizontalAlignment(SwingConstants.LEADING);

        } else if (vPosition == 2) { // Inlinha do lado ESQUERDO
            // Example with a 120x20 panel: field at x 100, 20x20; label from 0 with width 98,
            // right aligned so its text ends next to the field.
            if(vTxtFixWidth) {
               vTxt.setBounds(vPnl.getWidth()-vPnl.getHeight(), 0, vPnl.getHeight(), vPnl.getHeight());
               vLbl.setBounds(0, 0, vPnl.getWidth() - vTxt.getWidth() - 2, vPnl.getHeight());
               vLbl.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            else{
                // Example with a 200 px panel and a 60 px label: the field starts at 63 with width
                // 135, leaving 2 px on the right.
                if(vLblWidth > 0) {
                    vLbl.setBounds(0, 0, vLblWidth, vPnl.getHeight());
                    vLbl.setHorizontalAlignment(SwingConstants.LEFT);
                }
                else {
                    vLbl.setBounds(0, 0, vLbl.getPreferredSize().width, vPnl.getHeight());
                    vLbl.setHorizontalAlignment(SwingConstants.RIGHT);
                }
               vTxt.setBounds(getXW(vLbl) + 3, 0, vPnl.getWidth() - vLbl.getWidth() - 5, vPnl.getHeight());
            }

        } else if (vPosition == 3) { // Inlinha do lado de BAIXO
            // Side 3 mirrors side 1: field on top, label strip of preferred height plus 2 below
            // it.
            vTxt.setBounds(0, 0, vPnl.getWidth(), vPnl.getHeight() - vLbl.getPreferredSize().height - 2);
            vLbl.setBounds(2, getYH(vTxt), vPnl.getWidth()-2, vLbl.getPreferredSize().height + 2);
            vLbl.setHorizontalAlignment(SwingConstants.LEADING);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Propriedades">
    public JTextField getEditor() {
        // Callers can add listeners or change the inner field directly, but its bounds are
        // overwritten by the next definePositionLabel.
        return vTxt;
    }

    /**
     * Does not re-layout and bypasses the key validation, so minimum, maximum and length limits
     * are not applied to this value.
     */
    public void setText(String oText) {
        vTxt.setText(oText);
    }

    public String getText() {
        return vTxt.getText();
    }

    /**
     * Re-lays out because sides 0, 1, 3 and side 2 without fixed width size from the label's
     * preferred size.
     */
    public void setTextLabel(String oText) {
        vLbl.setText(oText);
        definePositionLabel();
    }

    public String getTextLabel() {
        return vLbl.getText();
    }

    public Dimension getLabelPreferredSize() {
        return vLbl.getPreferredSize();
    }

    /**
     * Maps the field's SwingConstants value back to the enum; any value not listed returns null.
     */
    public JLGTextLabel.horizontalAlignment getTextHorizontalAlignment() {
       switch(vTxt.getHorizontalAlignment()) {
           case SwingConstants.LEFT: {
               return JLGTextLabel.horizontalAlignment.LEFT;
           }
           case SwingConstants.RIGHT: {
               return JLGTextLabel.horizontalAlignment.RIGHT;
           }
           case SwingConstants.LEADING: {
               return JLGTextLabel.horizontalAlignment.LEADING;
           }
           case SwingConstants.CENTER: {
               return JLGTextLabel.horizontalAlignment.CENTER;
           }
           case SwingConstants.TRAILING: {
               return JLGTextLabel.horizontalAlignment.TRAILING;
           }
       }

       return null;
    }

    /**
     * A null argument leaves the alignment unchanged.
     */
    public void setTextHorizontalAlignment(JLGTextLabel.horizontalAlignment oHorAlin) {
        if(null != oHorAlin) {
            switch(oHorAlin) {
                case LEFT: {
                     vTxt.setHorizontalAlignment(SwingConstants.LEFT);
                     break;
                }
                case RIGHT: {
                     vTxt.setHorizontalAlignment(SwingConstants.RIGHT);
                     break;
                }
                 case LEADING: {
                     vTxt.setHorizontalAlignment(SwingConstants.LEADING);
                     break;
                }
                case TRAILING: {
                     vTxt.setHorizontalAlignment(SwingConstants.TRAILING);
                     break;
                }
                case CENTER: {
                     vTxt.setHorizontalAlignment(SwingConstants.CENTER);
                     break;
                }
            }
        }
    }


    /**
     * Re-lays out because the new font changes the label's preferred size, which most layouts in
     * definePositionLabel read.
     */
    public void setFontLabel(Font oFont) {
        vLbl.setFont(oFont);
        definePositionLabel();
    }

    public Font getFontLabel() {
        return vLbl.getFont();
    }

    /**
     * Does not re-layout: no branch of definePositionLabel reads the field's preferred size.
     */
    public void setFontText(Font oFont) {
        vTxt.setFont(oFont);
    }

    public Font getFontText() {
        return vTxt.getFont();
    }

    /**
     * Applies from the next typed key on; the current text is not rechecked.
     */
    public void setIsNumeric(boolean isNumeric) {
        vIsNumeric = isNumeric;
    }

    public boolean getIsNumeric() {
        return vIsNumeric;
    }

    public void setIsInteger(boolean isInt) {
        vIsInt = isInt;
    }

    public boolean getIsInteger() {
        return vIsInt;
    }

    public void setMaxCharacter(int oMaxChar) {
        vMaxChar = oMaxChar;
    }

    public int getMaxCharacter() {
        return vMaxChar;
    }

    /**
     * A value vFmt.isNumeric rejects clears the bound instead of keeping the previous one.
     */
    public void setMinValue(String oMinValue) {
        if(vFmt.isNumeric(oMinValue)) {
            vMinValue = oMinValue;
        }
        else{
            vMinValue = "";
        }
    }

    public String getMinValue() {
        return vMinValue;
    }


    public void setMaxValue(String oMaxValue) {
        if(vFmt.isNumeric(oMaxValue)) {
            vMaxValue = oMaxValue;
        }
        else{
            vMaxValue = "";
        }
    }

    public void setTxtFixWidth(boolean oTxtFixWidth) {
        vTxtFixWidth = oTxtFixWidth;
    }

    public boolean getTxtFixWidth() {
        return vTxtFixWidth;
    }

    public void setLblWidth(int oLblWidth) {
        vLblWidth = oLblWidth;
    }

    public int getLblWidth() {
        return vLblWidth;
    }

    public String getMaxValue() {
        return vMaxValue;
    }

    /**
     * Both children follow the panel, so a disabled field shows the disabled text color set in
     * initComponents.
     */
    public void setEnabled(boolean Enabled) {
        super.setEnabled(Enabled);
        vTxt.setEnabled(Enabled);
        vLbl.setEnabled(Enabled);
    }

    /**
     * A null argument keeps the current side but still re-lays out.
     */
    public void setPositionLabel(JLGTextLabel.positionLabel oPS) {
        if (oPS == JLGTextLabel.positionLabel.RIGHT) // Inlinha do lado DIREITO
        {
            vPosition = 0;
        } else if (oPS == JLGTextLabel.positionLabel.TOP) // Inlinha do lado de CIMA
        {
            vPosition = 1;
        } else if (oPS == JLGTextLabel.positionLabel.LEFT) // Inlinha do lado ESQUERDO
        {
            vPosition = 2;
        } else if (oPS == JLGTextLabel.positionLabel.BOTTOM) // Inlinha do lado de BAIXO
        {
            vPosition = 3;
        }

        definePositionLabel();
    }

    /**
     * Returns null only if vPosition holds a code outside 0 to 3.
     */
    public JLGTextLabel.positionLabel getPositionLabel() {
        if (vPosition == 0) // Inlinha do lado DIREITO
        {
            return JLGTextLabel.positionLabel.RIGHT;
        } else if (vPosition == 1) // Inlinha do lado de CIMA
        {
            return JLGTextLabel.positionLabel.TOP;
        } else if (vPosition == 2) // Inlinha do lado ESQUERDO
        {
            return JLGTextLabel.positionLabel.LEFT;
        } else if (vPosition == 3) // Inlinha do lado de BAIXO
        {
            return JLGTextLabel.positionLabel.BOTTOM;
        }

        return null;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Métodos do Sistema">
    // Pegar valor X + Largura Do Componente
    private int getXW(Component oComponent) {
        return oComponent.getX() + oComponent.getWidth();
    }

    // Pegar valor Y + Altura Do Componente
    private int getYH(Component oComponent) {
        return oComponent.getY() + oComponent.getHeight();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Métodos Gerais Internos">
    private void limitaTexto(KeyEvent evt) {
        // Text-mode check: the key is rejected when the text remaining after replacing the
        // selection already reaches vMaxChar.
        JTextField vTextField  = null;
        JTextArea  vJTextArea  = null;
        int        vLength       = 0;

        try {
            // The source class is tested by name so the same routine can measure a JTextArea or a
            // JTextField.
            if(evt.getComponent().getClass().toString().contains("JTextArea")) {
                vJTextArea  = (JTextArea)evt.getComponent();
            }
            else{
                vTextField  = (JTextField)evt.getComponent();
            }

            if(vTextField != null) {
                // Selected characters are subtracted because the typed character replaces them.
                vLength = vFmt.Nz(vTextField.getText(), "").length() - vFmt.Nz(vTextField.getSelectedText(), "").length();
            }
            else if(vJTextArea != null) {
                vLength = vFmt.Nz(vJTextArea.getText(), "").length() - vFmt.Nz(vJTextArea.getSelectedText(), "").length();
            }

            // Example with vMaxChar 5: "abcde" with nothing selected gives 5, more than 4, so the
            // key is consumed; with "cd" selected it gives 3 and the key passes.
            if (vLength > vMaxChar - 1) {
                vTxt.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0)));
                Toolkit.getDefaultToolkit().beep();
                lblMsg.setText("Máximo " + vMaxChar + " caracteres");
                vPopupMenu.show(vTextField, 0, vTextField.getHeight());
                vTextField.requestFocus();
                evt.consume();
            } else {
                // An accepted key restores the gray border and hides any earlier message.
                vTxt.setBorder(BorderFactory.createLineBorder(new Color(120, 120, 120)));
                vPopupMenu.setVisible(false);
            }
        } catch (Exception Erro) {
            // Any exception is shown in a modal error dialog instead of leaving the key listener.
            JOptionPane.showMessageDialog(null,
               "Ocorreu um erro ao limitar o texto!\n" + Erro,
               "PnlProduto.limitaTexto", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the text that would result from the key and checks characters, then minimum, then
     * maximum; each check writes a message only while lblMsg is still empty, so the first failure
     * wins.
     */
    private void permiteNumero(KeyEvent evt) {
        // State is reset first, so an earlier error disappears on the next key.
        vTxt.setBorder(BorderFactory.createLineBorder(new Color(120, 120, 120)));
        vPopupMenu.setVisible(false);

        // Keys whose event description contains these words pass unchecked, so editing and confirm
        // keys are never blocked.
        if(evt.toString().contains("Backspace")) {
            return;
        }

        if(evt.toString().contains("Enter")) {
            return;
        }

        if(evt.toString().contains("Excluir")) {
            return;
        }

        if(evt.toString().contains("Delet")) {
            return;
        }

        lblMsg.setText("");

        if(vIsInt) {
            // A character left empty after filtering is not numeric; in integer mode the comma is
            // refused too.
            if(Character.toString(evt.getKeyChar()).replaceAll("[^0-9-]", "").equals("")) {
               lblMsg.setText("Valor deve ser numérico inteiro");
            }
        }
        else{
            if(Character.toString(evt.getKeyChar()).replaceAll("[^0-9,-]", "").equals("")) {
               lblMsg.setText("Valor deve ser numérico");
            }
        }

        // Incui o carecter que acabou de ser piscionado no lugar do cursor/seleção
        String vTexto = vTxt.getText().substring(0, vTxt.getSelectionStart()) + Character.toString(evt.getKeyChar()).replaceAll("[^0-9,-]", "") + vTxt.getText().substring(vTxt.getSelectionEnd());

        // Example: text "12" with the caret at the end and key 3 gives "123"; a refused key
        // contributes nothing, so the bound checks see the text unchanged.
        if(vIsInt) {
            // Also strips a comma already in the text, e.g. one put there with setText.
            vTexto = vTexto.replaceAll("[^0-9-]", "");
        }

        // Verfica se há valor mínimo a ser obedecido (só no negativo: mais dígitos não o fazem subir)
        if (!vMinValue.equals("") && !vTexto.equals("-") && vTexto.startsWith("-")) {
           // Example: minimum "-5" and text "-6" fails; "-5" matches the pattern of 1 to 9 digits,
           // so the message names the exclusive neighbor, "maior que -6". The 9-digit cap keeps
           // Integer.parseInt within int range.
           if ((vFmt.CDbl(vTexto) < vFmt.CDbl(vMinValue)) && lblMsg.getText().equals(""))
           lblMsg.setText(vMinValue.matches("-?[0-9]{1,9}") ? "Valor deve ser maior que " + (Integer.parseInt(vMinValue) - 1) : "Valor deve ser maior ou igual a " + vMinValue);
        }

        // Verfica se há valor máximo a ser obedecido
        if (!vMaxValue.equals("") && !vTexto.equals("-")) {
           // Example: maximum "100" and text "123" fails with "menor que 101"; a bound like "1,5"
           // does not match the pattern and is quoted as "menor ou igual a 1,5".
           if ((vFmt.CDbl(vTexto) > vFmt.CDbl(vMaxValue)) && lblMsg.getText().equals("")) {
              lblMsg.setText(vMaxValue.matches("-?[0-9]{1,9}") ? "Valor deve ser menor que " + (Integer.parseInt(vMaxValue) + 1) : "Valor deve ser menor ou igual a " + vMaxValue);
           }
        }

        // Any message means rejection: the key is consumed so it never reaches the document.
        if (!lblMsg.getText().equals("")) {
            vTxt.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0)));
            Toolkit.getDefaultToolkit().beep();
            vPopupMenu.show(evt.getComponent(), 0, evt.getComponent().getHeight());
            evt.getComponent().requestFocus();
            evt.consume();
        }
    }
    // </editor-fold>
}
