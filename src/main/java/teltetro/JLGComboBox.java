/*
 * A Swing combo box whose items can be rows of strings (String[]) loaded from a JDBC ResultSet, a
 * RecordSet, a List or plain strings. Each row is drawn in the popup as fixed-width columns, and
 * one column, chosen by vColListConectado, is what the editor shows and what selection lookups
 * match on. Every setModel call builds a new AutoTextFieldEditor around a TextFieldCombo fed with
 * a copy of the model's items, and the case-sensitivity and limit-to-list accessors delegate to
 * that editor. The isFired flag, raised by setSelectedValue, mutes action events, and mutes
 * content-change events from the models these setModel helpers create, while a programmatic
 * selection runs.
 */
package teltetro;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.metal.MetalComboBoxButton;

import slg.condao.RecordSet;
import slg.util.mFormat;

import sun.swing.DefaultLookup;

public class JLGComboBox extends JComboBox{

    private static final long serialVersionUID = 1L;
    /**
     * Pixel width of each popup column, by column index; columns beyond this array, or all columns
     * when it is null, get 80.
     */
    private int[] vWidthColList; //variavel com o tamanho das colunas para alinhamento da lista
    /**
     * Cached total from getWidthListCombo, taken when setWidthColListGrande runs and read by
     * getSize.
     */
    private int vWidthTotalListCombo = 0;
    private boolean vWidthListComboGrande = false;
    /**
     * Index of the row column shown in the editor and used for matching; -1 joins every column
     * with ";" instead.
     */
    private int vColListConectado = 0;
    /**
     * Kept in step by setFont; the renderer uses it both as the font size and as the height of
     * each column label.
     */
    private int vFonteSize = 12;
    /**
     * Kept in step by setForeground; every column label in the popup uses it, selected or not.
     */
    private Color vFg = new Color(0,0,0);
    /**
     * Layout captured at construction so setButtonVisible(true) can restore it after the layout
     * was set to null.
     */
    private LayoutManager vLayoutMgr;
    
    /**
     * These values equal the matching SwingConstants, so they can be passed to
     * setHorizontalAlignment.
     */
    public static final int CENTER = 0;
    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT = 4;

    /**
     * One-shot request: when non-null, the next renderer call selects this value in the popup list
     * and then clears it.
     */
    public Object vSelectedList = null;
    
    
    /** uses a renderer that displays the list items in columns */
    public JLGComboBox() {
        // Column renderer must be in place before any rows are shown, otherwise String[] items
        // render as single labels.
        setRenderer(new ComboBoxRenderer());

        vLayoutMgr = this.getLayout();
    }

    
    /**
     * Swaps the plain text field of BasicComboBoxEditor for a TextFieldCombo;
     * getAutoTextFieldEditor casts the inherited editor field back.
     */
    private class AutoTextFieldEditor extends BasicComboBoxEditor {
        private TextFieldCombo getAutoTextFieldEditor() {
            return (TextFieldCombo) editor;
        }

        AutoTextFieldEditor(final List list) {
            editor = new TextFieldCombo(list, JLGComboBox.this);
        }

    }
    
    /**
     * Colors come as up to six ints: RGB of the disabled text, then RGB of the disabled
     * background. By Java overload rules a call with no extra ints, setEnabled(b), picks the
     * inherited setEnabled(boolean), so this styling runs only when at least one color is passed.
     */
    public void setEnabled(final boolean oEnabled, int ... oCorTextoFundo) {
        super.setEnabled(oEnabled);
        
        int[] vCor = new int[6];//3 cores para o texto e 3 cores para o fundo
        vCor[0] = 0;
        vCor[1] = 0;
        vCor[2] = 0;
        vCor[3] = 235;
        vCor[4] = 235;
        vCor[5] = 235;
        // Passed values overwrite the defaults from the front; setEnabled(false, 255, 0, 0) gives
        // red disabled text on the default 235 grey. More than six values index past the array and
        // throw.
        for (int i = 0; i < oCorTextoFundo.length;i++) vCor[i] = oCorTextoFundo[i];
        
        Component [] comps = this.getComponents();
        for (Component comp : comps){
            
            // Only the editor's text field is restyled; the arrow button is skipped.
            if (! (comp instanceof MetalComboBoxButton)) {
                if (comp instanceof JTextField)  {
                    JTextField vTextField = (JTextField) comp;
                    vTextField.setDisabledTextColor(new Color(vCor[0],vCor[1],vCor[2])); 
                    if (! oEnabled) {
                        vTextField.setBackground(new Color(vCor[3],vCor[4],vCor[5]));
                    }
                    else {
                        // When enabled the background is always white, whatever colors were
                        // passed.
                        vTextField.setBackground(new Color(255,255,255));
                    }
                    vTextField.setBorder(BorderFactory.createLineBorder(new Color(120,120,120)));
                }
            }
        }
            
    }
    
    
    /**
     * Same color scheme and overload rule as setEnabled, but keyed on editability: setEditable(b)
     * alone runs the inherited method.
     */
    public void setEditable(final boolean oEditable, int ... oCorTextoFundo) {
        super.setEditable(oEditable);
        
                
        int[] vCor = new int[6];//3 cores para o texto e 3 cores para o fundo
        vCor[0] = 0;
        vCor[1] = 0;
        vCor[2] = 0;
        vCor[3] = 235;
        vCor[4] = 235;
        vCor[5] = 235;
        for (int i = 0; i < oCorTextoFundo.length;i++) vCor[i] = oCorTextoFundo[i];
        
        Component [] comps = this.getComponents();
        for (Component comp : comps){
            
            if (! (comp instanceof MetalComboBoxButton)) {
                if (comp instanceof JTextField)  {
                    JTextField vTextField = (JTextField) comp;
                    vTextField.setDisabledTextColor(new Color(vCor[0],vCor[1],vCor[2])); 
                    if (! oEditable) {
                        vTextField.setBackground(new Color(vCor[3],vCor[4],vCor[5]));
                    }
                    else {
                        vTextField.setBackground(new Color(255,255,255));
                    }
                    vTextField.setBorder(BorderFactory.createLineBorder(new Color(120,120,120)));
                }
            }
        }
            
    }
    
    
    /**
     * Finds the arrow button only when it is a MetalComboBoxButton; under other look-and-feels no
     * button is found and only the layout changes.
     */
    public void setButtonVisible(final boolean oVisible) {
        Component [] comps = this.getComponents();
        
        MetalComboBoxButton vButton = null;
        JTextField vTextField = null;
        
        for (Component comp : comps){
            if (comp instanceof MetalComboBoxButton)  {
                vButton = (MetalComboBoxButton) comp;
            }
            else
                if (comp instanceof JTextField)  {
                    vTextField = (JTextField) comp;
                }
        }
        
        if (vButton != null) vButton.setVisible(oVisible);
        
        // With a null layout nothing repositions the text field, so it is stretched by hand below.
        if (oVisible)
            this.setLayout(vLayoutMgr);
        else
            this.setLayout(null);

        // Bounds use the combo's size at this moment; a later resize under the null layout does
        // not stretch the field again.
        if (vTextField != null) vTextField.setBounds(0,0,this.getWidth(),this.getHeight());
    }
    
    
    /**
     * Expects one of the alignment constants above; it is applied to every JTextField child.
     */
    public void setHorizontalAlignment(final int oAlinhamento){
        Component [] comps = this.getComponents();        
       
        JTextField vTextField = null;
        
        for (Component comp : comps){
            if (comp instanceof JTextField)  {
                vTextField = (JTextField) comp;
                vTextField.setHorizontalAlignment(oAlinhamento);
            }
        }

        
    }
    
    
    
    public void setWidthColList(final int ... oWidthColList){
       // The varargs array is stored as given, not copied, so an array the caller keeps and edits
       // changes the popup widths.
       vWidthColList = oWidthColList;
    }    
    
    public void setColListConectado(final int oColListConectado){
       // Any value other than -1 must be a valid index in every row, or editor setup, the renderer
       // and lookups fail on String[] items.
       vColListConectado = oColListConectado;
    }   
    
    public int getColListConectado(){
       return vColListConectado ;
    }   
    
    
    
/**
 * Ignores anItem and reads the model's selected item. With -1, the row {"12","Ana"} becomes
 * "12;Ana". A leading empty column is dropped without a separator, so {"", "A"} gives "A" and not
 * ";A".
 */
public void configureEditor(ComboBoxEditor anEditor, Object anItem) {
        mFormat vFmt = new mFormat();
        if (getModel().getSelectedItem() instanceof String[]) {
            if (vColListConectado == -1){
                String vItem[] = (String[]) getModel().getSelectedItem();            
                String vItemFull = "";
                for (String Item : vItem) {
                    if (vItemFull.equals("")) {
                        vItemFull = Item; 
                    }
                    else 
                        vItemFull = vItemFull + ";" + Item; 
                }
                anEditor.setItem(vItemFull);
            }
            else {
                String vItem[] = (String[]) getModel().getSelectedItem();            
                // Shows only the connected column, passed through vFmt.Nz with an empty-string
                // default.
                anEditor.setItem(vFmt.Nz(vItem[vColListConectado],""));
            }
        }
        else {          
            anEditor.setItem(getModel().getSelectedItem());
        }
    }

  
    //preenchendo combo com um ResultSet
    public void setModelResultSet(final ResultSet oRs, int ... oCol)  {
        // Builds one String[] per row, holding the requested zero-based columns in the given
        // order.
        try {
            List vList = new ArrayList();
            String vItem[];
            mFormat vFmt = new mFormat();
            while (oRs.next()) {
                // With no columns given, all of them are taken, worked out on the first row; a
                // table with 3 columns gives {0,1,2}.
                if (oCol.length == 0) oCol = setNumCol(oRs.getMetaData().getColumnCount()); //colunas 0-x
                
                vItem = new String[oCol.length];
                for (int i = 0; i < oCol.length; i++) {
                    // JDBC columns are 1-based, so the zero-based index is shifted; column 0 reads
                    // getString(1).
                    vItem[i] = vFmt.Nz(oRs.getString(oCol[i]+1),"");
                }
                
                vList.add(vItem);
            }
            
            
            // While isFired is set, content-change events are dropped, so the JComboBox does not
            // fire its own item and action events for a selection that setSelectedValue reports
            // itself.
            setModel(new DefaultComboBoxModel(vList.toArray()){
                private static final long serialVersionUID = 1L;
                protected void fireContentsChanged(Object obj, int i, int j){
                    if (!isFired)
                        super.fireContentsChanged(obj, i, j);
                }
            }
            
            );
            
            // shows the popup on any key press
            getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    if (isDisplayable())
                        setPopupVisible(true);
                }
            });
            
            
        } catch (SQLException ex) {
            // On a database error the rows read so far are discarded and the previous model stays.
            Logger.getLogger(JLGComboBox.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
    
     /**
      * Same flow as setModelResultSet, except the column indexes are passed to RecordSet.getString
      * unchanged, with no +1, and any exception is logged.
      */
     public void setModelRecordSet(final RecordSet oRs, int ... oCol)  {
        try {
            List vList = new ArrayList();
            String vItem[];
            mFormat vFmt = new mFormat();
            while (oRs.next()) {
                if (oCol.length == 0) oCol = setNumCol(oRs.getColumnCount()); //colunas 0-x
                
                vItem = new String[oCol.length];
                for (int i = 0; i < oCol.length; i++) {
                    vItem[i] = vFmt.Nz(oRs.getString(oCol[i]),"");
                }
                
                vList.add(vItem);
            }
            
            
            setModel(new DefaultComboBoxModel(vList.toArray()){
                private static final long serialVersionUID = 1L;
                protected void fireContentsChanged(Object obj, int i, int j){
                    if (!isFired)
                        super.fireContentsChanged(obj, i, j);
                }
            }
            
            );
            
            getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    if (isDisplayable())
                        setPopupVisible(true);
                }
            });
            
            
        } catch (Exception ex) {
            Logger.getLogger(JLGComboBox.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     
               
     /**
      * Items are used as they are, so the list may hold String[] rows for columns or plain objects
      * for a single label; a null list ends up logged.
      */
     public void setModelList(final List oList)  {
        try {
            
            setModel(new DefaultComboBoxModel(oList.toArray()){
                private static final long serialVersionUID = 1L;
                protected void fireContentsChanged(Object obj, int i, int j){
                    if (!isFired)
                        super.fireContentsChanged(obj, i, j);
                }
            }
            
            );
            
            // shows the popup on any key press
            getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    if (isDisplayable())
                        setPopupVisible(true);
                }
            });
            
            
        } catch (Exception ex) {
            Logger.getLogger(JLGComboBox.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
     
  /**
   * Produces plain String items, so the popup shows one label per item and getSelectedItem with an
   * index above 0 reports a missing column.
   */
  public void setModelList(final String ... oList)  {
        try {

            List vList = new ArrayList();

            for (int i = 0; i < oList.length; i++) {
                vList.add(oList[i]);
            }            
            
            setModel(new DefaultComboBoxModel(vList.toArray()){
                private static final long serialVersionUID = 1L;
                protected void fireContentsChanged(Object obj, int i, int j){
                    if (!isFired)
                        super.fireContentsChanged(obj, i, j);
                }
            }
            
            );
            
            // shows the popup on any key press
            getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    if (isDisplayable())
                        setPopupVisible(true);
                }
            });
            
            
        } catch (Exception ex) {
            Logger.getLogger(JLGComboBox.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
     
     /**
      * Returns the identity index list {0, 1, ..., n-1}; n = 0 gives an empty array.
      */
     private int[] setNumCol(final int oQtdeCol){
         int vNumCol[] = new int[oQtdeCol];
         
         for (int i = 0; i < vNumCol.length ; i++){
             vNumCol[i] = i;
         }
         
         return vNumCol;
     }
     
    /**
     * Performs the listener swap and property change of JComboBox.setModel itself, without calling
     * super, then also rebuilds the autocomplete editor. A null model throws at
     * addListDataListener.
     */
    public void setModel(final ComboBoxModel aModel) {
        ComboBoxModel oldModel = dataModel;
        if (oldModel != null) {
            oldModel.removeListDataListener(this);
        }
        dataModel = aModel;
        dataModel.addListDataListener(this);
        selectedItemReminder = dataModel.getSelectedItem();
        firePropertyChange("model", oldModel, dataModel);
        
        //alterar o modelando para o AutoTextField 
        
        
        List vList = new ArrayList();

            // The editor receives a copy of the items taken now; items added to the model
            // afterwards do not reach this list.
            for (int i = 0; i < dataModel.getSize(); i++) {
                vList.add(dataModel.getElementAt(i));
            }            
        // Reset so a model installed while a selection was in progress does not keep events muted.
        isFired = false;
        // A new editor replaces the old one, and settings such as case sensitivity or
        // limit-to-list are not carried over.
        autoTextFieldEditor = new AutoTextFieldEditor(vList);
        this.setEditor(autoTextFieldEditor);
               
      
    }

    /**
     * Returns column oIndex of the selected row. It works out the selected row's key, the joined
     * text or the connected column, then scans the model for the first row with an equal key. With
     * column 1 connected, rows {"1","Ana"},{"2","Bia"} and "Bia" selected, index 0 returns "2".
     * Rows with duplicate keys resolve to the first.
     */
    public Object getSelectedItem(final int oIndex) {
        try {
            Object sObject;
             mFormat vFmt = new mFormat();
             
            if (getModel().getSelectedItem() instanceof String[]) {
                if (vColListConectado == -1){
                    String vItem[] = (String[]) getModel().getSelectedItem();            
                    String vItemFull = "";
                    for (String Item : vItem) {
                        if (vItemFull.equals("")) {
                           vItemFull = Item; 
                        }
                        else 
                            vItemFull = vItemFull + ";" + Item; 
                    }
                    sObject = vItemFull;
                }
                else {
                    String vItem[] = (String[]) getModel().getSelectedItem();            
                    sObject = vFmt.Nz(vItem[vColListConectado],"");
                }
            }
            else {
                sObject   = getModel().getSelectedItem();
            }
            
            Object obj;
            int c = getModel().getSize();
            for (int i = 0; i < c; i++) {
                if (getModel().getElementAt(i) instanceof String[]) {
                    String vItem[];
                    
                    if (vColListConectado == -1){
                        vItem = (String[]) getModel().getElementAt(i);            
                        String vItemFull = "";
                        for (String Item : vItem) {
                            if (vItemFull.equals("")) {
                                vItemFull = Item; 
                            }
                            else 
                                vItemFull = vItemFull + ";" + Item; 
                        }
                        obj = vItemFull;
                    }
                    else {
                        vItem = (String[]) getModel().getElementAt(i);            
                        obj = vFmt.Nz(vItem[vColListConectado],"");
                    }
                                    
                    // A null selection never matches, so the scan runs to the end.
                    if ((obj != null) && (obj.equals(sObject))) {
                        obj = vItem[oIndex];  
                        return obj;
                        
                    }
                    
                }
                else { 
                    // The first non-array item ends the lookup for any index above 0: a dialog is
                    // shown and null returned, since plain items have only column 0.
                    if (oIndex > 0) {
                        exibeMsgErroCol("", oIndex);
                        return null;
                    }                    
                    obj = getModel().getElementAt(i);
                    
                    if (obj != null){
                        if (obj.equals(sObject)) 
                             return obj;
                    }
                }
            }
            
            // No matching row: index 0 falls back to the raw selected object, which may be a whole
            // String[]; higher indexes give null.
            if (oIndex > 0) return null;
            
            return getSelectedItem();

        } catch (Exception ex) {
            // An index outside a row's length lands here; so does a connected column outside the
            // selected row, although the dialog names oIndex.
            exibeMsgErroCol(ex.getMessage(), oIndex);
            return null;
        }
    }
    
    
    /**
     * Error dialog parented on this combo, naming the column and appending the exception message
     * when there is one.
     */
    private void exibeMsgErroCol (final String oErro, final int oCol){
        JOptionPane.showMessageDialog(this, "Coluna " + oCol + " inexistente\n" + oErro, "JLGComboBox.getSelectedItem", JOptionPane.ERROR_MESSAGE);
    
    }
    
    
    /**
     * Draws String[] items as a row of fixed-width labels in a new panel on each call; other items
     * use the default label.
     */
    private class ComboBoxRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The default label is still built so non-array items keep the standard look and text.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            JPanel vPanel = new JPanel();
            Color bg = null;
            Color fg = null;
            
            
            
            if (vSelectedList != null) {
                list.setSelectedValue(vSelectedList, true);
                vSelectedList = null;
            }
            
            JList.DropLocation dropLocation = list.getDropLocation();
            // Mirrors DefaultListCellRenderer: a cell under a non-insert drop location is painted
            // as selected, using the look-and-feel drop colors when defined.
            if (dropLocation != null && !dropLocation.isInsert() && dropLocation.getIndex() == index) {
                bg = DefaultLookup.getColor(this, ui, "List.dropCellBackground");
                fg = DefaultLookup.getColor(this, ui, "List.dropCellForeground");
                isSelected = true;
            }
            if (isSelected) {
                vPanel.setBackground(bg == null ? list.getSelectionBackground() : bg);
                vPanel.setForeground(fg == null ? list.getSelectionForeground() : fg);
            } else {
                vPanel.setBackground(list.getBackground());
                vPanel.setForeground(list.getForeground());
            }
            
            // Only the panel's background shows the selection; the column labels keep the vFg
            // color.
            if (value instanceof String[]) {
                String vValue[] = (String[])value;
                
                vPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                
                for (int i = 0; i < vValue.length; i++) {
                    JLabel vLabel = new JLabel();
                    // Width from vWidthColList, else 80; height is the font size, so {100, 200}
                    // gives 100x12 and 200x12 labels at the default size.
                    if (vWidthColList != null && i < vWidthColList.length)
                        vLabel.setPreferredSize(new Dimension(vWidthColList[i], vFonteSize));
                    else
                        vLabel.setPreferredSize(new Dimension(80, vFonteSize));
                    vLabel.setFont(new Font("Tahoma", Font.PLAIN, vFonteSize));
                    vLabel.setForeground(vFg);
                    vLabel.setText(vValue[i]);                    
                    vPanel.add(vLabel);
                }
                
                vPanel.repaint();
                
                int vIndex = 0;
                // With -1 (all columns joined), column 0 is used.
                if (vColListConectado > -1) vIndex = vColListConectado;
                
                label.setText(vValue[vIndex]);
                return vPanel;
            }
            else {
                return label;
            }
        }
    }
    
    
    //autoTextField
     private AutoTextFieldEditor autoTextFieldEditor;

    /**
     * returns true if combo editor autocompletion search is case sensitive
     */
    public boolean isCaseSensitive() {
         // Delegates to the current editor, which setModel replaces; set these flags after loading
         // a model, because the new editor does not inherit them.
         return autoTextFieldEditor.getAutoTextFieldEditor().isCaseSensitive();
    }

    /**
     * sets the combo editor auto completion search case sensitivity
     * @param flag
     */
    public void setCaseSensitive(boolean flag) {
         autoTextFieldEditor.getAutoTextFieldEditor().setCaseSensitive(flag);
    }

    /**
     * returns whether the combo editor allows the user to input anything other than what is in dataList
     */
    public boolean isLimitToList() {
         return autoTextFieldEditor.getAutoTextFieldEditor().isLimitToList();
    }

    /**
     * sets whether the combo editor allows the user to input anything other than what is in dataList
     * @param flag
     */
    public void setLimitToList(boolean flag) {
         autoTextFieldEditor.getAutoTextFieldEditor().setLimitToList(flag);
    }

    /**
     * Returns the editor's data list, built from the model as it was at the last setModel call.
     */
    public List getDataList() {
       return autoTextFieldEditor.getAutoTextFieldEditor().getDataList();
    }
    
    /**
     * selects the value and fires an item state change, without firing action events
     * @param val
     */
    void setSelectedValue(Object val) {
        
        // Guard against reentry, for example when the item listener fired below selects again.
        if (isFired) return;
        
        isFired = true;
        // The model's content-change event and fireActionEvent are both muted here, so listeners
        // receive only the single ItemEvent fired next.
        setSelectedItem(val);
        fireItemStateChanged(
                new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItemReminder, ItemEvent.SELECTED));
        isFired = false;
    }

    public void setFont(final Font font) {
        Font oldFont = getFont();
        super.setFont(font);
        // Compared by reference: an equal but distinct Font still triggers a relayout.
        if (font != oldFont) {
            revalidate();
            repaint();
        }
        // Stores the new size for the renderer; the popup rows pick it up the next time they are
        // drawn.
        if (getFont() != null) vFonteSize = getFont().getSize();
    }
    
   public void setForeground(Color fg) {
       Color oldFg = this.getForeground();
        super.setForeground(fg);
        // Repaints only when the color really changed; null and non-null count as a change.
        if ((oldFg != null) ? !oldFg.equals(fg) : (fg != null && !fg.equals(oldFg))) {
            repaint();
        }
        // Stored even when unchanged, so the popup column labels always follow the last color set.
        vFg = fg;
    }
    private boolean isFired; //suppresses action and content-change events while setSelectedValue runs

    protected void fireActionEvent() {
    // Swallowed only while setSelectedValue runs; user-driven selections still fire normally.
    if (!isFired)
      super.fireActionEvent();
    }
    
    public boolean isListGrande() {
        return vWidthListComboGrande;
    }

    public void setWidthColListGrande(boolean oGrande) {
        // The total is computed from the widths set at this moment, so call this after
        // setWidthColList; widths changed later leave the cached total stale.
        vWidthListComboGrande = oGrande;
        vWidthTotalListCombo = getWidthListCombo();
    }
    
    @Override
    public Dimension getSize(){
        Dimension dim = super.getSize();                 
            // Only widens: with the large flag on, a reported width of 150 and a total of 305 give
            // 305, while a wider component keeps its own width.
            if (isListGrande()) dim.width = Math.max(vWidthTotalListCombo, dim.width);            
        return dim;
    }

    
    /**
     * Sum of the column widths plus 5, so {100, 200} gives 305. With no widths set it is the
     * current component width plus 5, which is 5 before layout.
     */
    public int getWidthListCombo() {
        int vWidthTotal = 0;
        if (vWidthColList != null) {
            for(int Width : vWidthColList) vWidthTotal += Width;
        }
        else
            vWidthTotal = this.getWidth();
        return vWidthTotal + 5;
    }
}
