/*
 * A text field that works as an autocompleting combo box. A small button inside its right edge
 * toggles a popup list, which is a JLGTable in a scroll pane. Typing, pasting, clicking or
 * hovering in that table, and the setSelectedItem methods all find a row, copy its values into
 * vDadoSelected, and show the connected column's value as the field text. vLimitLista decides
 * whether text that matches no row is refused or kept as a free value. setTypeObject, called
 * directly or through addItem or setModelResultSet, must run before any selection, because it
 * allocates vDadoSelected.
 */
package teltetro;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import slg.condao.RecordSet;
import slg.util.mFormat;

public class JLGCombo extends javax.swing.JTextField {
    
    private mFormat vFmt = new mFormat();
    private JPopupMenu  vPopupMenu = new JPopupMenu();
    private JTextField  vTxt;
    private final JButton vBtn = new JButton();
    private JScrollPane vTblScp = new JScrollPane();
    private JLGTable vLGTable = new JLGTable();
    /**
     * Values of the chosen row, one slot per table column including the hidden trailing Id column;
     * null until setTypeObject allocates it.
     */
    private Object[] vDadoSelected;
    /**
     * When true, the text must match a list row; when false, unmatched text is stored in
     * vDadoSelected under the connected column.
     */
    private boolean vLimitLista = true;
    private boolean vEditando = false;
    /**
     * Index of the column whose value is searched by typing and shown as the field text.
     */
    private int vColConectado = 0;
    private int vListWidth  = 100;
    private int vListHeight = 200;
    /**
     * Connected value captured when the field gains focus, so callers can compare it with the
     * value after editing.
     */
    private String vDadoAntes = "";
    
    public JLGCombo() {
        
        initComponents();
        
    }
    // <editor-fold defaultstate="collapsed" desc="Eventos"> 
    private void initComponents() {
        
        vTxt = this;
        
        setPreferredSize(new Dimension(100, 20));
        setText("");
        
        // The popup holds only the scroll pane, and the scroll pane holds the table.
        vPopupMenu.insert(vTblScp, 0);
        vTblScp.setViewportView(vLGTable);
        
        vLGTable.setTableHeader(null);
        vLGTable.setShowHorizontalLines(false);
        vLGTable.setShowVerticalLines(false);
        // getParent() is the scroll pane's viewport, which exists only after setViewportView, so
        // this line must stay below the previous one.
        vLGTable.getParent().setBackground(new Color(255, 255, 255));
        
        vTblScp.setBorder(javax.swing.BorderFactory
                .createLineBorder(new java.awt.Color(120, 120, 120)));
        
        setBorder(javax.swing.BorderFactory
                .createLineBorder(new java.awt.Color(120, 120, 120)));
            vBtn.setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/teltetro/Open.png"))); 
            // Pins the button to the right edge inside the field's border. At construction the
            // size is still zero, so componentResized repeats this; for a 100x20 field the bounds
            // become x=79, y=1, w=20, h=18.
            vBtn.setBounds(getWidth() - 21, 1, 20, getHeight() - 2);
            vBtn.setFocusable(false);
                add(vBtn);
        
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                // With no row selected (-1), this empties vDadoSelected in limited mode and keeps
                // any typed free value otherwise. The itemSelcionado hook runs afterwards.
                gravaSelecionado(vLGTable.getSelectedRow());
                itemSelcionado();
            }
            public void focusGained(java.awt.event.FocusEvent evt) {
                vDadoAntes = vFmt.Nz(getSelectedItem(vColConectado), "");
            }
        });
        
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                vBtn.setBounds(getWidth() - 21, 1, 20, getHeight() - 2);
            }
        });
        
        addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                if (vPopupMenu.isVisible()) return;
            }
        });
        
        addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                // Enter and the arrow keys close the popup and move focus instead of editing, as
                // decided by MudaFocoEvetClick.
                if(MudaFocoEvetClick(evt)) {
                    fechaLista();
                    return;
                }
            }
        });

// Captura evento Keytyped no campo de digitação.
        addKeyListener(new KeyAdapter() { 
            @Override 
            public void keyTyped(KeyEvent pEvt) {
                // Enter is left to the keyPressed handler, which already moved focus.
                if (pEvt.paramString().toUpperCase().contains("ENTER")) return;
                int vStart = getSelectionStart();
                String vTextoTyped = Character.toString(pEvt.getKeyChar());
                // filtro.
                vTextoTyped = vTextoTyped.replaceAll("[^a-zA-Z0-9 çÇãÃõÕ]+",""); 
                
                if (pEvt.paramString().toUpperCase().contains("DELET")) {
                    if (vLimitLista) {
                        // In limited mode a deletion is undone by restoring the stored row's
                        // value, and the part from the caret onward is highlighted.
                        setText(vFmt.Nz(vDadoSelected[vColConectado], ""));
                        select(vStart, getText().length());
                        if (getText().equals("")) {
                            vLGTable.clearSelection();
                        }
                    } else {
                        gravaSelecionado(getText() + vTextoTyped);
                    }

                    return;
                }

                if (pEvt.paramString().toUpperCase().contains("BACKSPACE")) {
                    if (vLimitLista) {
                        setText(vFmt.Nz(vDadoSelected[vColConectado], ""));
                        // Moves the highlight start back one character. Example: with "Maria"
                        // selected and the caret at 3, the text becomes "Maria" with "ria"
                        // highlighted. A caret at 1 gives start 0, which clears the field and the
                        // table selection.
                        select(vStart - 1, getText().length());
                        if (getSelectionStart() == 0) setText("");
                        if (getText().equals("")) {
                            vLGTable.clearSelection();
                        }
                    } else {
                        gravaSelecionado(getText() + vTextoTyped);
                    }

                    return;
                }
                
                // Searches with the text up to the caret plus the typed character. Example: typing
                // "M" into an empty field against a row "Maria" sets the text to "Maria" and
                // highlights "aria".
                if (localizaItemNaLista(getText().substring(0, vStart) + vTextoTyped)) {
                    select(vStart + 1, getText().length());
                    // The match already wrote the full text, so the event is consumed to stop the
                    // character being inserted again.
                    pEvt.consume();
                } else {
                    if (vLimitLista) {
                        // An unmatched character is dropped in limited mode. In free mode it is
                        // inserted normally, and localizaItemNaLista has already stored the typed
                        // text.
                        pEvt.consume(); 
                        return;
                    }
                }
            } 
        });

// Captura evento para CtrlV.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK),
                "ctrlV");
        // Replaces the default paste so pasted text goes through the same prefix search as typing.
        getActionMap().put("ctrlV", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent pEvt) {
                try {
                    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                    Transferable contents = clipboard.getContents(this);
                    String vTexto = (String) contents.getTransferData(DataFlavor.stringFlavor);

                    int vStart = getSelectionStart();

                    if (localizaItemNaLista(getText().substring(0, vStart) + vTexto)) {
                        // Highlights the completed part that follows the pasted text.
                        select(vStart + vTexto.length(), getText().length());
                    } else {
                        if (vLimitLista) {
                            setText("");
                        } else {
                            // In free mode, the text after the caret is dropped and the pasted
                            // text is appended to the part before it.
                            setText(getText().substring(0, vStart) + vTexto);
                        }
                    }

                } catch (UnsupportedFlavorException ex) {
                    Logger.getLogger(JLGCombo.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(JLGCombo.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
        });

        vBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

            }
        });
        
        vBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked (java.awt.event.MouseEvent evt) {
                // Records that the list is being opened rather than closed. abreLista toggles
                // visibility either way.
                if (!vPopupMenu.isVisible()) vEditando = true;
                abreLista(); 
            }
        });
        
        vBtn.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                vBtn.setCursor(Cursor.getPredefinedCursor(
                        Cursor.DEFAULT_CURSOR));
            }
        });

        vLGTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                int vRow = vLGTable.getSelectedRow();
                    // Selects the hidden Id column so the row stays highlighted without moving the
                    // cell focus to a visible column.
                    vLGTable.changeSelection(vRow, vLGTable.getColNumber("Id"), false, false);
                gravaSelecionado(vRow);
                    setText(vFmt.Nz(vDadoSelected[vColConectado], ""));
                fechaLista();
                vBtn.requestFocus();
            }
        });

        vLGTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                // Hovering highlights the row under the pointer. Only the later mouse release
                // commits it to vDadoSelected.
                int vRow = vLGTable.rowAtPoint(evt.getPoint());
                if (vRow > -1) {
                    vLGTable.setRowSelectionInterval(vRow, vRow);
                }
            }
        });
    }     

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Function Prover"> 
    private boolean localizaItemNaLista(String oTexto) {
        // Returns true on the first row whose connected column starts with oTexto, ignoring case.
        // That row is selected, copied into vDadoSelected and shown as the text. A negative
        // connected column or empty text returns false without touching state.
        String vTblTexto = "";
        
        if (vColConectado < 0) return false;
        if (oTexto.equals("")) return false;
        
        for (int Row = 0; Row < vLGTable.getRowCount(); Row++) {
            vTblTexto = vLGTable.getValueAt(Row, vColConectado)
                    .toString().toUpperCase();
            if (vTblTexto.startsWith(oTexto.toUpperCase())) {
                vLGTable.changeSelection(Row, vLGTable.getColNumber("Id"), false, false);
                gravaSelecionado(Row);
                setText(vFmt.Nz(vDadoSelected[vColConectado], ""));
                return true;
            }
        }
        // In free mode a failed search clears the row selection and keeps the typed text as the
        // connected value.
        if (!vLimitLista) {
            vLGTable.clearSelection();
            gravaSelecionado(oTexto);
        }
        
        return false;
    }
    
    /**
     * Copies every column of row oRow into vDadoSelected. For -1, slots are nulled only in limited
     * mode, so a free typed value survives.
     */
    private void gravaSelecionado(int oRow) {
        for (int Col=0; Col < vLGTable.getColumnCount(); Col++) {
            if(oRow > -1) {
                vDadoSelected[Col] = vLGTable.getValueAt(oRow, Col);
            } else {
                if (vLimitLista) vDadoSelected[Col] = null;
            }
        }
    }
    
    /**
     * Stores a free value. Every slot is cleared, and only the connected column receives oValor. A
     * null or empty value also clears the table selection.
     */
    private void gravaSelecionado(Object oValor) {
        for (int Col=0; Col < vLGTable.getColumnCount(); Col++) {
            vDadoSelected[Col] = null;
        }
        
        if (vFmt.Nz(oValor, "").equals("")) vLGTable.clearSelection();
        
        vDadoSelected[vColConectado] = oValor;
    }
    
    private void fechaLista() {
        vPopupMenu.setVisible(false);
    }
    
    /**
     * Does nothing when the field is not on screen, disabled or read-only. It widens the list to
     * at least the field width, then toggles the popup just below the field.
     */
    private void abreLista() {
        if (!this.isShowing()) return;
        if (!(isEnabled() && isEditable())) return;

        if (vListWidth < getWidth()) vListWidth = getWidth();
            vPopupMenu.setPreferredSize(new Dimension(vListWidth, vListHeight));
            if (vPopupMenu.isVisible()) {
                fechaLista();
            } else {
                vPopupMenu.show(this, 0, getHeight());
            }
            // Returns focus to the field so typing continues after the popup opens.
            requestFocus();
    }
    
    private void habilitaBotao() {
        // Overrides can run from the superclass constructor before vBtn is assigned, so a null
        // check is needed here.
        if (vBtn == null) return;
        if (isEditable() && isEnabled()) {
            vBtn.setVisible(true);
        } else {
            vBtn.setVisible(false);
        }
    }
    // </editor-fold> 

    // <editor-fold defaultstate="collapsed" desc="Setting"> 
    
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b); 
        habilitaBotao(); 
    }
    
    @Override
    public void setEditable(boolean b) {
        super.setEditable(b);
        habilitaBotao();
    }
    
    public void setFontLista(Font oFont) {
        vLGTable.setFont(oFont);
    }
    
    public void setColConectado(int oColConectado) {
        vColConectado = oColConectado;
    }
    
    public void setLimitaLista(boolean oLimitLista) {
        vLimitLista = oLimitLista; 
    }
    
    /**
     * Builds "ColN=width" entries, at most one per table column. A width of zero or less hides
     * that column next to Id. The list width becomes the sum; for example, (150, 0) gives Col0=150
     * and Col1=0, hides Id and Col1, and sets the width to 150.
     */
    public void setListColWidth(int... oColWidth) {
        String[] vColWidth = null;
        String vColNotVisible = "Id";
        if (vLGTable.getColumnCount() < oColWidth.length) {
            vColWidth = new String[vLGTable.getColumnCount()];
        } else {
            vColWidth = new String[oColWidth.length];
        }
        vListWidth = 0;
        for (int i=0; i < vColWidth.length; i++) { 
            vColWidth[i] = "Col"+i+"="+oColWidth[i];
            if (oColWidth[i] <= 0) vColNotVisible = vColNotVisible+",Col"+i;
            vListWidth += oColWidth[i];
        }
        vLGTable.setColWidth(vColWidth);
        vLGTable.setColNotVisible(vColNotVisible.split(","));
    }
    
    /**
     * Fewer rows than requested caps the count at rows+1, and the floor is 5. Example: row height
     * 16, 3 rows, request 10: the count becomes 4, then 5, so the height is 85.
     */
    public void setMaximumRowCount(int oCount) {
        if (vLGTable.getRowCount() < oCount) {
            oCount = vLGTable.getRowCount() + 1;
        }
        if (oCount < 5) oCount = 5;
        
        vListHeight = (vLGTable.getRowHeight() * oCount) + 5;
    }
    
    public void setRowHeight(int oHeight) {
        vLGTable.setRowHeight(oHeight);
    }
    
    public Object getSelectedItem(int oIndex) {
        // Returns null until setTypeObject has allocated the array.
        if (vDadoSelected == null) return null;
        return vDadoSelected[oIndex];
    }
    
    public String getDadoAntes() {
        return vDadoAntes;
    }
    
    public void setDadoAntes(String oDadoAntes) {
        vDadoAntes = oDadoAntes;
    }
    
    public int getColConectado() {
        return vColConectado;
    }
    
    public JPopupMenu getPopupMenu() {
        return vPopupMenu;
    }
    
    public JButton getButton() {
        return vBtn;
    }
    
    /**
     * Exact, case-insensitive match against column oIndex. Nothing is selected or changed.
     */
    public boolean contemNaLista(String oValor, int oIndex) {
        String vTblTexto = "";
        
        if (vColConectado < 0) return false;
        if (oValor.equals("")) return false;
        
        for (int Row = 0; Row < vLGTable.getRowCount(); Row++) {
            vTblTexto = vLGTable.getValueAt(Row, oIndex)
                    .toString().toUpperCase();
            if (vTblTexto.equals(oValor.toUpperCase())) return true;
        }
        return false;
    }
    // </editor-fold>

    public void itemSelcionado() {
        
    }
    
    /**
     * Clears the selection and text, then selects the first row whose column oColIndex equals
     * oValror, ignoring case. The text always shows the connected column. With no match, or with
     * null or empty input, the field stays empty.
     */
    public void setSelectedItem(String oValror, int oColIndex) {
        for (int Col=0; Col < vLGTable.getColumnCount(); Col++) {
            vDadoSelected[Col] = null;
        }
        
        setText("");
        vLGTable.clearSelection();
        
        if (vFmt.Nz(oValror, "").equals("")) return;
        
        String vTblTexto = "";
        for (int Row = 0; Row < vLGTable.getRowCount(); Row++) {
            vTblTexto = vFmt.Nz(vLGTable.getValueAt(Row, oColIndex), "").toUpperCase();
            if (vTblTexto.equals(oValror.toUpperCase())) {
                vLGTable.changeSelection(Row, vLGTable.getColNumber("Id"), false, false);
                for (int Col=0; Col < vLGTable.getColumnCount(); Col++) {
                    vDadoSelected[Col] = vLGTable.getValueAt(Row, Col);
                }
                break;
            }
        }
        setText(vFmt.Nz(vDadoSelected[vColConectado], ""));
    }
    
    /**
     * Same as the two-argument version, but it matches against the connected column.
     */
    public void setSelectedItem(String oValror) {
        for (int Col=0; Col < vLGTable.getColumnCount(); Col++) {
            vDadoSelected[Col] = null;
        }
        
        setText("");
        vLGTable.clearSelection();
        
        if (vFmt.Nz(oValror, "").equals("")) return;
        
        String vTblTexto = "";
        for (int Row = 0; Row < vLGTable.getRowCount(); Row++) {
            vTblTexto = vFmt.Nz(vLGTable.getValueAt(Row, vColConectado), "").toUpperCase();
            if (vTblTexto.equals(oValror.toUpperCase())) {
                vLGTable.changeSelection(Row, vLGTable.getColNumber("Id"), false, false);
                for (int Col=0; Col < vLGTable.getColumnCount(); Col++) {
                    vDadoSelected[Col] = vLGTable.getValueAt(Row, Col);
                }
                break;
            }
        }
        setText(vFmt.Nz(vDadoSelected[vColConectado], ""));
    }

    /**
     * Adds a trailing Integer column titled "Id" after the given types and hides it. Data columns
     * are titled Col0, Col1 and so on, which is the naming setListColWidth relies on.
     * vDadoSelected is sized to include Id.
     */
    public void setTypeObject(Class... oTypes) {
        Class[] vTypes = new Class[oTypes.length + 1];
        String[] vTitulo = new String[vTypes.length];

        vDadoSelected = new Object[vTypes.length];
        
        for (int i = 0; i < oTypes.length; i++) {
            vTypes[i] = oTypes[i];
            vTitulo[i] = "Col" + i;
        }
        
        vTypes[vTypes.length - 1] = Integer.class;
        vTitulo[vTypes.length - 1] = "Id";
        
        vLGTable.setTypeModel(vTypes);
        vLGTable.setDefulModelSemLinha(vTitulo);
        vLGTable.setColId("Id");
        vLGTable.setColNotVisible("Id");
        vLGTable.setEditable(true);
    }
    
    public void addItem(Object... oItem) {
        
        // A null argument empties the list instead of adding a row.
        if (oItem == null) {
            vLGTable.setRowCount(0);
            return;
        }

        // On the first item with no model, the column count comes from this item's length, and
        // every column is typed Object.
        if (vLGTable.isNullTypeModel()) {
            Class[] vTypes = new Class[oItem.length];
            
            for (int i = 0; i < vTypes.length; i++) {
                vTypes[i] = Object.class;
            }
            
            setTypeObject(vTypes);
        }

        vLGTable.addRow(oItem);
    }
    
    /**
     * Rebuilds the model with one Object column per record-set column, then loads the rows.
     * Failures are logged, not thrown.
     */
    public void setModelResultSet(RecordSet oRs) {
        try {
            Class[] vClass = new Class[oRs.getColumnCount()];
            for (int Col = 0; Col < vClass.length; Col++) vClass[Col] = Object.class;
            setTypeObject(vClass);
            vLGTable.setRecordSetDadoTable(oRs, "pt,2", "");
        } catch (Exception ex) {
            Logger.getLogger(JLGCombo.class.getName()).log(Level.SEVERE, null, ex);
        }                
    }
    
    /**
     * Loads rows into the existing model without rebuilding its columns, so setTypeObject or
     * setModelResultSet must have set it up first.
     */
    public void setDadoResultSet(RecordSet oRs) {
        try {
            vLGTable.setRecordSetDadoTable(oRs, "pt,2", "");
        } catch (Exception ex) {
            Logger.getLogger(JLGCombo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void limpaLista() {
        vLGTable.setRowCount(0);
    }
        
    public int contItem() {
        return vLGTable.getRowCount();
    }
    
    /**
     * Returns true when the key was handled as navigation. Enter on a button clicks it. Enter,
     * Down and Right move focus forward, and Up and Left move it backward, so in this field Left
     * and Right never move the caret.
     */
    public boolean MudaFocoEvetClick(java.awt.event.KeyEvent oEvt) {
        
        Object vObj = oEvt.getSource();
        // Click
        if(oEvt.getKeyCode() == KeyEvent.VK_ENTER && vObj instanceof JButton) {

            JButton vBotao = (JButton) vObj;

            vBotao.doClick();
                return true;
        }

        if(oEvt.getKeyCode() == KeyEvent.VK_ENTER) {
            
            oEvt.getComponent().transferFocus();
                return true;
        }
        if(oEvt.getKeyCode() == KeyEvent.VK_DOWN) { // down
            oEvt.getComponent().transferFocus();
                return true;
        }

        if(oEvt.getKeyCode() == KeyEvent.VK_RIGHT) {
            oEvt.getComponent().transferFocus();
                return true;
        }
        if(oEvt.getKeyCode() == KeyEvent.VK_UP) {
            oEvt.getComponent().transferFocusBackward();
                return true;
        }
        if(oEvt.getKeyCode() == KeyEvent.VK_LEFT) {
            oEvt.getComponent().transferFocusBackward();
                return true;
        }
        return false;
    }
}
