/*
 * Swing table that loads JDBC ResultSet or RecordSet rows into a DefaultTableModel, formats and
 * conditionally colors cells, and tracks edits so a subclass can persist them. Cell editors, the
 * shared default editor and paste all lead into getLinhaAtulizar, which stores the edited view row
 * in vRowInsertUpdate, writes -2 into an empty id column and appends a template row. That row is
 * later handed to the overridable InsertUpdateRowDB, either when editing stops (atualizaAlteracao)
 * or when the selection moves (after validaDadoEditado). Editability, column types and required
 * columns live in shared arrays that the anonymous models read on every call.
 */
package teltetro;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.rowset.serial.SerialClob;
import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

import slg.condao.RecordSet;
import slg.util.mAutoCompletCombo;
import slg.util.mFormat;

public class JLGTable extends JTable {

    /**
     * Column titles. setDefulModel, setDefulModelSemLinha and setModelResultSet fill them, and
     * validaDadoEditado reads every title when no insert template is set.
     */
    public String[] vTituloCol = null;
    /**
     * Column classes inferred from the first ResultSet row in setModelResultSet. That model's
     * getColumnClass reads this field on each call, so reassigning it changes the reported
     * classes.
     */
    private Class[] vClasse = null;
    /**
     * Editable flag per column, indexed by view position as filled by setEditable and
     * setColEditable. Every model built here reads it in isCellEditable, and paste, Ctrl+' and the
     * combo editors read it as well. It must be assigned before cells are queried, because it
     * stays null until one of those setters or setModelResultSet runs.
     */
    private boolean[] vCellEditable = null;
    /**
     * Column count of the last loaded result; each loader overwrites it before it sizes the row
     * buffer.
     */
    private int vQtdeCol = 0;
    /**
     * Whether the ResultSet passed to setModelResultSet had at least one row; when false that
     * method leaves the current model as it was.
     */
    private boolean vRegistro = false;
    /**
     * Editable column names wrapped in commas, e.g. ",Nome,Qtd,", or ",Todas," for every column.
     * The commas let a contains test match whole names only.
     */
    private String vColEditavel = "";
    /**
     * True only after setEditable(true). Paste and the Ctrl+' copy-down action check it before
     * writing anything.
     */
    public boolean vTableEditavel = false;
    /**
     * View row waiting to be persisted, -1 when none. It is cleared before each InsertUpdateRowDB
     * call so the same row is not sent twice. validaDadoEditado re-arms it when a required cell is
     * blank.
     */
    private int vRowInsertUpdate = -1;
    /**
     * Identifier of the id column. An empty id together with a non-empty edited value gets -2
     * written into it, which the persistence hook can read.
     */
    private String vColId = "";
    /**
     * View index of a status column, -1 when unused. getLinhaAtulizar writes 0 there, and the
     * selection listener shows rows whose value is below 1 in the edit colors.
     */
    private int vColEdit = -1;
    /**
     * Template row appended when a new row is started. The field initializer runs after JTable's
     * constructor has installed an empty default model, so it starts with length 0.
     * validaDadoEditado also uses its null entries to pick the columns it checks.
     */
    private Object[] vDadoInserir = new Object[this.getColumnCount()];
    /**
     * Combo created by the last insertComboBoxInCol call; every call replaces it with a new one.
     */
    private JComboBox vComboBox = null;
    /**
     * Column classes read by the setDefulModel models, by getLinhaAtulizar and by paste. When set
     * before a ResultSet load, it overrides the classes inferred from the data.
     */
    private Class[] vTypes = null;
    /**
     * View indexes of required columns. A pending row is not persisted while any of these cells
     * has an empty text value.
     */
    private int[] vCampoObrigatorio;
    private Color vEditBackgroud;
    private Color vEditForegroud;
    /**
     * Selection background captured in the constructor, restored by the selection listener for
     * rows whose status value is 1 or more.
     */
    private Color vSelectBackgroud;
    /**
     * When true, starting an edit selects the editor's existing text so typing replaces it.
     */
    private boolean vSelectAll = true;
    private boolean vHorizontalFocus = true;
    /**
     * Ctrl+V pastes only when this is true; it defaults to false.
     */
    private boolean vPermiteColar = false;

    /**
     * System clipboard, fetched again before each copy.
     */
    private Clipboard vClipBoard;
    private StringSelection vStringSelection;

    public JLGTable() {

        // This JTable client property makes the table stop editing when focus leaves it. The value
        // is then committed, and the editingStopped listener below persists the row even when the
        // user clicks outside.
        this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        vSelectBackgroud = this.getSelectionBackground();
        // Enter is bound in the ancestor-of-focused map, so it reaches the table even while a cell
        // editor has focus. It replaces JTable's default move-down action with the left-to-right
        // HorizontalFocus action.
        InputMap enter = getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        enter.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        this.getActionMap().put("ENTER", HorizontalFocus);

        // Ctrl+C is bound with the command string "Copy", which CopyAction checks before building
        // the clipboard text.
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
        this.registerKeyboardAction(CopyAction, "Copy", copy, JTable.WHEN_FOCUSED);

        vClipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();

        // Looking up String.class returns the editor JTable keeps for Object, which serves every
        // column class without its own editor. Columns with editors installed by the insert
        // methods mark their rows from their own getCellEditorValue instead.
        this.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingCanceled(ChangeEvent e) {
                System.out.println("Edição cancelada.");
            }

            @Override
            public void editingStopped(ChangeEvent e) {
                // Listeners are notified from last added to first. JTable registers itself when
                // each edit starts, after this listener was added, so the edited value is already
                // in the model when this code runs.
                System.out.println("Edição terminada!");
                // beforeUpdateRow acts as a veto: returning false leaves the row unmarked and
                // nothing is persisted.
                if (!beforeUpdateRow(JLGTable.this.getSelectedRow())) {
                    return;
                }
                // Marking must come before atualizaAlteracao, because that method acts only on the
                // row stored in vRowInsertUpdate.
                getLinhaAtulizar();
                atualizaAlteracao();
            }
        });

        // The selection listener handles two jobs: persisting the row the user just left, and
        // recoloring the selection according to the status column.
        this.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                try {

                    // The pending index is copied and cleared before validating. Every further
                    // selection event then finds -1, so the row is handed to InsertUpdateRowDB at
                    // most once unless validation re-arms it.
                    if (vRowInsertUpdate > -1) {
                        int vRow = vRowInsertUpdate;
                        vRowInsertUpdate = -1;
                        // On a failed validation the method has already moved the selection to the
                        // blank required cell and re-armed the row, so this handler stops here.
                        if (!validaDadoEditado(vRow)) {
                            return;
                        }
                        InsertUpdateRowDB(vRow);
                    }

                    // Without a status column there is nothing to recolor.
                    if (vColEdit <= -1) {
                        return;
                    }

                    if (getSelectedRow() >= 0) {
                        // Nz turns a null status into "0". For example, a row just edited (status
                        // 0) gets the edit colors, and a stored row with status 1 gets the normal
                        // selection background.
                        if (CDbl(Nz(getValueAt(getSelectedRow(), vColEdit), "0")) < 1) {
                            setSelectionBackground(getEditBackground());
                            setSelectionForeground(getEditForeground());
                        } else {
                            setSelectionBackground(getSelectBackgroud());
                        }
                    }

                } catch (Exception Erro) {
                    JOptionPane.showMessageDialog(null, Erro, "JLGTable.valueChanged", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
            }

        });

        // The modifier keys pick the selection mode, which getRowsCopy and getColumnsCopy later
        // read to decide what Ctrl+C copies.
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                int vRowIni = getSelectedRow();
                int vRowFim = rowAtPoint(evt.getPoint());
                int vColIni = getSelectedColumn();
                int vColFim = columnAtPoint(evt.getPoint());

                // Ctrl+Shift+click selects the rectangle between the selected cell and the clicked
                // cell. The interval methods accept their two ends in either order.
                if (evt.isControlDown() && evt.isShiftDown() && vRowIni > -1) {
                    setColumnSelectionAllowed(true);
                    setRowSelectionAllowed(true);
                    clearSelection();
                    addRowSelectionInterval(vRowIni, vRowFim);
                    setColumnSelectionInterval(vColIni, vColFim);
                } else if (evt.isControlDown() && evt.isAltDown()) {
                    setColumnSelectionAllowed(true);
                    setRowSelectionAllowed(false);
                } else {
                    setColumnSelectionAllowed(false);
                    setRowSelectionAllowed(true);
                }
            }
        });

        InputMap iMap = getInputMap();
        ActionMap aMap = getActionMap();
        // Paste is bound in the focused-component map and is ignored unless setPermiteColar(true)
        // was called.
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK), "ctrlV");
        aMap.put("ctrlV", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (vPermiteColar) {
                    colaValor();
                }
            }
        });

        // Ctrl+' copies the value of the cell above into the selected cell. It needs row 1 or
        // later, an editable table and an editable column.
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_QUOTE, KeyEvent.CTRL_DOWN_MASK), "ctrl'");
        aMap.put("ctrl'", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int vRow = getSelectedRow();
                int vCol = getSelectedColumn();
                if (vRow > 0 && vTableEditavel && vCellEditable[vCol]) {
                    setValueAt(getValueAt(vRow - 1, vCol), vRow, vCol);
                    // Filling the last row marks it pending through setRowInsertUpdate, which can
                    // also append a fresh template row below.
                    if (vRow == getRowCount() - 1) {
                        setRowInsertUpdate();
                    }
                }
            }
        });

    }

    /**
     * Enter moves right; from the last column it wraps to column 0 of the next row, and from the
     * last cell it wraps to cell (0,0). Columns hidden with zero max width are skipped. For
     * example, with three columns and column 1 hidden, Enter at (0,0) lands on (0,2).
     */
    Action HorizontalFocus = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (!vHorizontalFocus) {
                return;
            }
            // An empty table has no cell to move to.
            if (getRowCount() <= 0) {
                return;
            }
            int row = getSelectedRow();
            int col = getSelectedColumn();
            if (row >= 0 && col >= 0) {
                if (col < getColumnCount() - 1) {
                    col++;
                } else {
                    if (row < getRowCount() - 1) {
                        col = 0;
                        row++;
                    } else {
                        col = 0;
                        row = 0;
                    }
                }
                // setColNotVisible hides a column by setting its max width to 0, so this loop
                // advances past such columns. It stops once the index reaches the column count.
                while (getColMaxWidth(col) == 0) {
                    col++;
                    if (col == getColumnCount()) {
                        break;
                    }
                }
                changeSelection(row, col, false, false);
            }
        }
    };

    /**
     * Builds tab-separated text for the clipboard: a header line that starts with a backspace
     * character, then one line per copied row, with a tab after every cell. Hidden columns are
     * left out. Columns A,B and one row (1,2) give "\bA\tB\t\n1\t2\t". colaValor skips the marked
     * header line when this text is pasted back.
     */
    Action CopyAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent evt) {
            mFormat vFmt = new mFormat();
            if (evt.getActionCommand().compareTo("Copy") == 0) {
                StringBuilder vSbf = new StringBuilder();
                int[] vRowSelected = getRowsCopy();
                int[] vColSelected = getColumnsCopy();

                vSbf.append("\b");
                for (int Col : vColSelected) {
                    if (isColumnVisible(Col)) {
                        vSbf.append(getColumnName(Col) + "\t");
                    }
                }

                for (int Row : vRowSelected) {
                    vSbf.append("\n");
                    for (int Col : vColSelected) {
                        if (isColumnVisible(Col)) {
                            vSbf.append(vFmt.Nz(getValueAt(Row, Col), "") + "\t");
                        }
                    }
                }
                vStringSelection = new StringSelection(vSbf.toString());
                vClipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The StringSelection serves as both the contents and the clipboard owner.
                vClipBoard.setContents(vStringSelection, vStringSelection);
            }
        }
    };

    /**
     * A column counts as hidden only when both its min and max widths are 0, exactly as
     * setColNotVisible leaves it. setColVisible raises only the max width, which is enough to make
     * this return true again.
     */
    public boolean isColumnVisible(int oCol) {
        if ((getColumnModel().getColumn(oCol).getMinWidth() == 0) && (getColumnModel().getColumn(oCol).getMaxWidth() == 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * In column-selection mode the selected columns are copied, otherwise all of them; the copy
     * action filters hidden columns afterwards.
     */
    private int[] getColumnsCopy() {
        if (this.getColumnSelectionAllowed()) {
            return getSelectedColumns();
        } else {
            int vCols[] = new int[this.getColumnCount()];
            for (int Col = 0; Col < vCols.length; Col++) {
                vCols[Col] = Col;
            }
            return vCols;
        }
    }

    /**
     * In row-selection mode the selected rows are copied, otherwise every view row. Ctrl+Shift
     * mode allows both, so a copy there takes just the selected rectangle.
     */
    private int[] getRowsCopy() {
        if (this.getRowSelectionAllowed()) {
            return getSelectedRows();
        } else {
            int vRows[] = new int[this.getRowCount()];
            for (int Row = 0; Row < vRows.length; Row++) {
                vRows[Row] = Row;
            }
            return vRows;
        }
    }

    /**
     * Marks the selected view row as pending. The optional argument carries the editor's value,
     * because editors call this from getCellEditorValue before JTable has stored the new value.
     * With no argument, the value of the selected cell is read instead.
     */
    public void getLinhaAtulizar(Object... oValor) {
        vRowInsertUpdate = getSelectedRow();
        if (vRowInsertUpdate < 0) {
            return;
        }
        Object vValor = this.getValueAt(vRowInsertUpdate, this.getSelectedColumn());
        if (oValor.length > 0) {
            vValor = oValor[0];
        }
        if (vRowInsertUpdate > -1) {
            // A row whose id is empty receives its first real value here. Its id becomes -2, as
            // text or as an Integer depending on the id column's type in vTypes, and a template
            // row is appended. For example, typing "Maria" into the blank last row writes -2 into
            // its id and adds a new blank row below it.
            if (Nz(this.getValueAt(vRowInsertUpdate, vColId), "").equals("") && !Nz(vValor, "").equals("")) {
                if (vTypes[this.getColNumber(vColId)] == String.class) {
                    this.setValueAt("-2", vRowInsertUpdate, vColId);
                } else {
                    this.setValueAt(-2, vRowInsertUpdate, vColId);
                }
                // Passing the array fills the varargs parameter directly. An empty template makes
                // DefaultTableModel pad the new row with nulls up to the column count.
                this.addRow(vDadoInserir);
            }
            // The status column is set to 0, and the selection switches to the edit colors at once
            // so the user sees the row is unsaved.
            if (vColEdit > -1) {
                this.setValueAt(0, vRowInsertUpdate, vColEdit);
                setSelectionBackground(getEditBackground());
                setSelectionForeground(getEditForeground());
            }
        }
        System.out.println("Linha para atualizar: " + vRowInsertUpdate);
    }

    /**
     * Persists the pending row unless a required cell is blank. In that case vRowInsertUpdate
     * stays set, so the selection listener later validates the row, warns the user and persists
     * it.
     */
    private void atualizaAlteracao() {
        mFormat vFmt = new mFormat();
        try {
            if (vRowInsertUpdate > -1) {
                int vRow = vRowInsertUpdate;
                if (vCampoObrigatorio != null) {
                    for (int Col : vCampoObrigatorio) {
                        if (vFmt.Nz(getValueAt(vRow, Col), "").equals("")) {
                            return;
                        }
                    }
                }
                // The pending index is cleared before the hook runs, so a selection change
                // triggered inside InsertUpdateRowDB does not persist the row a second time.
                vRowInsertUpdate = -1;
                InsertUpdateRowDB(vRow);
            }
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, Erro, "JLGTable.focusLost", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void resetLinhaAtualizar() {
        vRowInsertUpdate = -1;
    }

    /**
     * Re-arms a specific row as pending. validaDadoEditado uses it after rejecting a row, so the
     * next selection change retries that row.
     */
    public void resetLinhaAtualizar(int oRow) {
        vRowInsertUpdate = oRow;
    }

    /**
     * Required columns given as view indexes. Passing no arguments stores an empty array, which
     * disables the blank check in atualizaAlteracao.
     */
    public void setCampoObrigatorio(int... oNumCampo) {
        vCampoObrigatorio = oNumCampo;
    }

    public void setSelectAllForEdit(boolean oSelectAll) {
        vSelectAll = oSelectAll;
    }

    public void setHorizontalFocus(boolean oHorizontalFocus) {
        vHorizontalFocus = oHorizontalFocus;
    }

    /**
     * Names are resolved to view indexes at call time, so the columns must already exist. The
     * column model's getColumnIndex throws IllegalArgumentException for an unknown name, and this
     * method does not catch it.
     */
    public void setCampoObrigatorio(String... oNomeCampo) {
        int[] vNumCampo = new int[oNomeCampo.length];
        for (int i = 0; i < oNomeCampo.length; i++) {
            vNumCampo[i] = getColNumber(oNomeCampo[i]);
        }
        vCampoObrigatorio = vNumCampo;
    }

    public void setPermiteColar(boolean oPermiteColar) {
        vPermiteColar = oPermiteColar;

    }

    /**
     * Escape and Delete never start an edit, so those keys do not open an editor on the cell. Any
     * other start goes to JTable and then to the editor focus logic.
     */
    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        if (e instanceof KeyEvent) {
            KeyEvent oEvt = (KeyEvent) e;
            if (oEvt.getKeyCode() == KeyEvent.VK_ESCAPE || oEvt.getKeyCode() == KeyEvent.VK_DELETE) {
                return false;
            }
        }

        boolean result = super.editCellAt(row, column, e);

        // When no editor was created, selectAll finds a null editor component and returns without
        // doing anything.
        selectAll(e);

        return result;
    }

    /**
     * Focuses the new editor and, depending on vSelectAll, selects its text. Key, action and
     * programmatic starts are handled at once. Mouse starts are deferred with invokeLater so the
     * selection is applied after the current click has been processed.
     */
    private void selectAll(EventObject e) {
        final Component vEditor = getEditorComponent();
        if (vEditor == null) {
            return;
        }
        if (e == null) {
            selectRequestFocus(vEditor);
            return;
        }

        if (e instanceof KeyEvent) {
            selectRequestFocus(vEditor);
            return;
        }
        if (e instanceof ActionEvent) {
            selectRequestFocus(vEditor);
            return;
        }

        if (e instanceof MouseEvent) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    selectRequestFocus(vEditor);
                }
            });
            return;
        }
    }

    /**
     * Each editor type needs its own handling. A JDateChooser is not a text component itself, so
     * focus goes to its inner date field. Text is selected before focus is requested, and only
     * when vSelectAll is true.
     */
    private void selectRequestFocus(Component oEditor) {
        if (oEditor instanceof JLGCombo) {
            if (vSelectAll) {
                ((JLGCombo) oEditor).selectAll();
            }
            ((JLGCombo) oEditor).requestFocus();
        } else if (oEditor instanceof JDateChooser) {
            JDateChooser vDtChooser = (JDateChooser) oEditor;
            vDtChooser.getDateEditor().getUiComponent().requestFocus();
        } else if (oEditor instanceof JTextComponent) {
            if (vSelectAll) {
                ((JTextComponent) oEditor).selectAll();
            }
            ((JTextComponent) oEditor).requestFocus();
        }
    }

    /**
     * Decides whether a pending row may be persisted. It passes when no required columns are set,
     * and also when the checked cells have no content, so InsertUpdateRowDB still runs for an
     * untouched row. Otherwise the first blank required cell is selected, the user is warned, the
     * row is re-armed and false is returned. An exception also returns false after a dialog.
     */
    private boolean validaDadoEditado(int oRow) {
        mFormat vFmt = new mFormat();
        String vColName = "";
        try {
            if (vCampoObrigatorio == null) {
                return true;
            }
            // The checked columns are those whose template entry is null. For example, template
            // {null, 0, null} over columns Id, Qtd, Nome gives "Id,Nome". The names are later
            // split on commas, so a title containing a comma would split wrongly.
            for (int Col = 0; Col < vDadoInserir.length; Col++) {
                if ((vDadoInserir[Col] == null)) {
                    if (vColName.equals("")) {
                        vColName = this.getColumnName(Col);
                    } else {
                        vColName += "," + this.getColumnName(Col);
                    }
                }
            }
            Object[] vDado;
            if (vDadoInserir.length > 0) {
                // Read through getValueAt(int, String...), so boolean cells arrive as 1 or 0; an
                // unchecked box therefore counts as content.
                vDado = getValueAt(oRow, vColName.split(","));
            } else {
                vDado = getValueAt(oRow, this.vTituloCol);
            }
            if (!rowTableContemValor(vDado, "")) {
                return true;
            }
            for (int Col : vCampoObrigatorio) {
                if (vFmt.Nz(getValueAt(oRow, Col), "").equals("")) {
                    vColName = this.getColumnName(Col).toUpperCase();
                    this.changeSelection(oRow, Col, false, false);
                    // The message shows the row number counted from 1.
                    JOptionPane.showMessageDialog(null, "Linha " + (oRow + 1) + " informe o dado do campo " + vColName + "!", "Campo obrigatório", JOptionPane.WARNING_MESSAGE);
                    resetLinhaAtualizar(oRow);
                    return false;
                }
            }

            return true;
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao validar os dados!\n" + Erro, "JLGTable.validaDado", JOptionPane.ERROR_MESSAGE);
        }
        return false;

    }

    /**
     * Works like getLinhaAtulizar but always writes the text "-2", whatever the id column's type.
     * It also leaves the status column and colors untouched.
     */
    public void setRowInsertUpdate(Object... oValor) {
        vRowInsertUpdate = getSelectedRow();
        if (vRowInsertUpdate < 0) {
            return;
        }
        Object vValor = this.getValueAt(vRowInsertUpdate, this.getSelectedColumn());
        if (oValor.length > 0) {
            vValor = oValor[0];
        }
        if (vRowInsertUpdate > -1 && Nz(this.getValueAt(vRowInsertUpdate, vColId), "").equals("") && !Nz(vValor, "").equals("")) {
            this.setValueAt("-2", vRowInsertUpdate, vColId);
            this.addRow(vDadoInserir);
        }
        System.out.println("Linha para atualizar " + vRowInsertUpdate);
    }

    /**
     * Installs an empty model with one blank row. The {{}} literal is padded with nulls up to the
     * column count. The anonymous model reads vTypes and vCellEditable on every call, so later
     * setTypeModel or setColEditable calls take effect without rebuilding. vCellEditable must be
     * set before the table asks whether a cell is editable.
     */
    public void setDefulModel(String... oTituloCol) {
        // Called with no titles, it keeps the previous titles.
        if (oTituloCol.length > 0) {
            vTituloCol = oTituloCol;
        }
        // Without preset types, every column is typed Object, which routes its editing through the
        // default editor carrying the persistence listener.
        if (vTypes == null) {
            vTypes = new Class[oTituloCol.length];
            for (int i = 0; i < vTypes.length; i++) {
                vTypes[i] = Object.class;
            }

            this.setModel(new DefaultTableModel(new Object[][]{{}}, vTituloCol) {
                Class[] types = vTypes;

                @Override
                public Class getColumnClass(int columnIndex) {
                    return vTypes[columnIndex];
                }

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return vCellEditable[columnIndex];
                }
            });
        } else {
            this.setModel(new DefaultTableModel(new Object[][]{{}}, vTituloCol) {
                Class[] types = vTypes;

                @Override
                public Class getColumnClass(int columnIndex) {
                    return vTypes[columnIndex];
                }

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return vCellEditable[columnIndex];
                }
            });
        }
        // A fresh sorter lets header clicks sort the view, and the view-to-model conversions in
        // getValueAt and setValueAt depend on it.
        setRowSorter(new TableRowSorter<TableModel>(this.getModel()));

        // One header renderer instance serves every column, since it rebuilds its content on each
        // call.
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
            this.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }
    }

    /**
     * Same as setDefulModel but starts with no rows, which suits tables about to be filled from a
     * result set.
     */
    public void setDefulModelSemLinha(String... oTituloCol) {
        if (oTituloCol.length > 0) {
            vTituloCol = oTituloCol;
        }
        if (vTypes == null) {
            vTypes = new Class[oTituloCol.length];
            for (int i = 0; i < vTypes.length; i++) {
                vTypes[i] = Object.class;
            }

            this.setModel(new DefaultTableModel(new Object[][]{}, vTituloCol) {
                Class[] types = vTypes;

                @Override
                public Class getColumnClass(int columnIndex) {
                    return vTypes[columnIndex];
                }

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return vCellEditable[columnIndex];
                }
            });
        } else {
            this.setModel(new DefaultTableModel(new Object[][]{}, vTituloCol) {
                Class[] types = vTypes;

                @Override
                public Class getColumnClass(int columnIndex) {
                    return vTypes[columnIndex];
                }

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return vCellEditable[columnIndex];
                }
            });
        }
        setRowSorter(new TableRowSorter<TableModel>(this.getModel()));

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
            this.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }
    }

    /**
     * Column classes in column order. setDefulModel models read them live. For setModelResultSet
     * they must be set before loading, because that model reads its own copy of the classes.
     */
    public void setTypeModel(Class... oTypes) {
        vTypes = oTypes;
    }

    public void setEditBackground(int R, int G, int B) {
        vEditBackgroud = new Color(R, G, B);
    }

    /**
     * Returns null until setEditBackground is called. The selection listener and getLinhaAtulizar
     * apply this value directly.
     */
    public Color getEditBackground() {
        return vEditBackgroud;
    }

    public void setEditForeground(int R, int G, int B) {
        vEditForegroud = new Color(R, G, B);
    }

    public Color getEditForeground() {
        return vEditForegroud;
    }

    public Color getSelectBackgroud() {
        return vSelectBackgroud;
    }

    /**
     * The identifier must match the id column's header exactly; it is resolved on every use.
     */
    public void setColId(String oColId) {
        vColId = oColId;
    }

    /**
     * Resolved to a view index at call time, so the named column must already exist.
     */
    public void setColEdit(String oColEdit) {
        vColEdit = getColNumber(oColEdit);
    }

    /**
     * Template used by addRow() with no arguments and by the new-row logic. Its null entries also
     * choose the columns validaDadoEditado checks.
     */
    public void setDadoInsetAddRow(Object... oDadoInserir) {
        vDadoInserir = oDadoInserir;
    }

    public Object[] getDadoInsetAddRow() {
        return vDadoInserir;
    }

    /**
     * Hook meant to be overridden. Returning false after an edit skips marking and persisting the
     * row. The default allows every row.
     */
    public boolean beforeUpdateRow(int oRow) {
        System.out.println("O método beforeUpdateRow deve ser sobrescrito!");
        return true;
    }

    public boolean isNullTypeModel() {
        return vTypes == null;
    }

    /**
     * Hook called after every addRow with the model index of the appended row.
     */
    public void afterAddRow(int oRow) {
    }

    /**
     * Persistence hook meant to be overridden. It receives a view row index and is called from the
     * selection listener, atualizaAlteracao and colaValor.
     */
    public void InsertUpdateRowDB(int oRow) {
        System.out.println("O método InsertUpdateRow deve ser sobrescrito!");
    }

    public int getRowInsertUpdate() {
        return vRowInsertUpdate;
    }

    /**
     * Returns the view index of the column whose identifier equals the name. An unknown name makes
     * the column model throw IllegalArgumentException.
     */
    public int getColNumber(String oNomeCol) {
        return this.getColumnModel().getColumnIndex(oNomeCol);
    }

    /**
     * Sorts the model's data vector in place, so the new order also holds in model indexes. The
     * sorter is removed first and a new, unsorted one installed afterwards. Sorting the vector
     * fires no model event, so repaint redraws the rows. The first non-null value decides the
     * mode: String columns compare as text, others as Comparable with null read as 0. For example,
     * 10, null, 2.5 become 0, 2.5, 10.
     */
    public void ordenaColAsc(String oNomeCol) {
        this.setRowSorter(null);
        final int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
        DefaultTableModel modelo = (DefaultTableModel) this.getModel();
        String vClasse = "Double";
        for (int i = 0; i < getRowCount(); i++) {
            if (modelo.getValueAt(i, vIdexCol) != null) {
                vClasse = modelo.getValueAt(i, vIdexCol).getClass().toString();
                break;
            }
        }
        final String vTipoClasse = vClasse;
        Collections.sort(modelo.getDataVector(),
                new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        Vector v1 = (Vector) o1;
                        Vector v2 = (Vector) o2;
                        Comparable i1 = null;
                        Comparable i2 = null;

                        // getClass().toString() yields "class java.lang.String" for text values;
                        // any other class, or an all-null column, uses the numeric branch.
                        if (vTipoClasse.equals("class java.lang.String")) {
                            i1 = Nz(v1.get(vIdexCol), "");
                            i2 = Nz(v2.get(vIdexCol), "");
                        } else {
                            // The int literal boxes to an Integer, which picks the Object overload
                            // of Nz and keeps the value's own type instead of text.
                            i1 = (Comparable) Nz(v1.get(vIdexCol), 0);
                            i2 = (Comparable) Nz(v2.get(vIdexCol), 0);
                        }
                        // Numbers are compared as doubles, so a column mixing Integer, Long and
                        // Double values still orders correctly.
                        if (i1 instanceof Number && i2 instanceof Number) {
                            return Double.compare(((Number) i1).doubleValue(), ((Number) i2).doubleValue());
                        }
                        return i1.compareTo(i2);
                    }

                });

        this.repaint();
        this.setRowSorter(new TableRowSorter<TableModel>(this.getModel()));
    }

    /**
     * Mirror of ordenaColAsc with the operands swapped, giving largest first. Nulls again count as
     * zero, here as a Long.
     */
    public void ordenaColDesc(String oNomeCol) {
        this.setRowSorter(null);
        final int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
        DefaultTableModel modelo = (DefaultTableModel) this.getModel();
        String vClasse = "Double";
        for (int i = 0; i < modelo.getRowCount(); i++) {
            if (modelo.getValueAt(i, vIdexCol) != null) {
                vClasse = modelo.getValueAt(i, vIdexCol).getClass().toString();
                break;
            }
        }
        final String vTipoClasse = vClasse;
        Collections.sort(modelo.getDataVector(), new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Vector v1 = (Vector) o1;
                Vector v2 = (Vector) o2;
                Comparable i1 = null;
                Comparable i2 = null;
                if (vTipoClasse.equals("class java.lang.String")) {
                    i1 = Nz(v1.get(vIdexCol), "");
                    i2 = Nz(v2.get(vIdexCol), "");
                } else {
                    i1 = (Comparable) Nz(v1.get(vIdexCol), 0L);
                    i2 = (Comparable) Nz(v2.get(vIdexCol), 0L);
                }
                if (i1 instanceof Number && i2 instanceof Number) {
                    return Double.compare(((Number) i2).doubleValue(), ((Number) i1).doubleValue());
                }

                return i2.compareTo(i1);

            }
        });
        this.repaint();
        this.setRowSorter(new TableRowSorter<TableModel>(this.getModel()));
    }

    /**
     * Every read in this class goes through this method. Coordinates are converted from view to
     * model, so sorted or filtered views read the right cell. Date values are passed through
     * mFormat.DataBR before being returned. An empty model returns null instead of converting
     * indexes.
     */
    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        if (getModel().getRowCount() < 1) {
            return value;
        }
        value = getModel().getValueAt(convertRowIndexToModel(row), convertColumnIndexToModel(column));
        if (value instanceof Date) {
            return new mFormat().DataBR(value);
        }
        return value;
    }

    /**
     * Truncates or pads the model with null rows; the model must be a DefaultTableModel.
     */
    public void setRowCount(int vQtdeRow) {
        DefaultTableModel vDtm = (DefaultTableModel) this.getModel();
        vDtm.setRowCount(vQtdeRow);
    }

    /**
     * Looks up the column by its header identifier and reads through the view-index overload.
     */
    public Object getValueAt(int oRow, String oNomeCol) {
        int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
        return getValueAt(oRow, vIdexCol);
    }

    /**
     * Reads several named cells of one view row. Boolean text becomes an Integer, "true" to 1 and
     * "false" to 0, for example for a checked box. Other values are returned unchanged. On error a
     * dialog appears and the partly filled array is returned.
     */
    public Object[] getValueAt(int oRow, String... oNomeCol) {
        Object[] vDado = new Object[oNomeCol.length];
        try {
            for (int i = 0; i < oNomeCol.length; i++) {
                if (Nz(this.getValueAt(oRow, oNomeCol[i]), "").equals("false")) {
                    vDado[i] = 0;
                } else if (Nz(this.getValueAt(oRow, oNomeCol[i]), "").equals("true")) {
                    vDado[i] = 1;
                } else {
                    vDado[i] = this.getValueAt(oRow, oNomeCol[i]);
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter os dados da linha!\n" + erro, "JLGTable.getValueAt", JOptionPane.ERROR_MESSAGE);
        }
        return vDado;
    }

    /**
     * Text form of the multi-cell read: booleans become "1" or "0", and nulls become empty
     * strings.
     */
    public String[] getValueAts(int oRow, String... oNomeCol) {
        String[] vDado = new String[oNomeCol.length];
        try {
            for (int i = 0; i < oNomeCol.length; i++) {
                if (Nz(this.getValueAt(oRow, oNomeCol[i]), "").equals("false")) {
                    vDado[i] = "0";
                } else if (Nz(this.getValueAt(oRow, oNomeCol[i]), "").equals("true")) {
                    vDado[i] = "1";
                } else {
                    vDado[i] = Nz(this.getValueAt(oRow, oNomeCol[i]), "");
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter os dados da linha!\n" + erro, "JLGTable.getValueAt", JOptionPane.ERROR_MESSAGE);
        }
        return vDado;
    }

    /**
     * Collects the named columns of every view row that has content. oNomeCol is a comma list of
     * names. oIgnoraColVazia lists positions within that list, counted from 0, that do not count
     * as content. One pass counts the rows, then an exactly sized array is filled. For example,
     * names "Id,Nome,Qtd" with ignore "0" drop a row holding only an id.
     */
    public Object[][] getValueAllRow(String oNomeCol, String oIgnoraColVazia) {
        String[] vNomeCol = null;
        Object[][] vDado = null;
        int vQdeLinValida = 0;

        try {
            vNomeCol = oNomeCol.split(",");
            for (int Row = 0; Row < this.getRowCount(); Row++) {
                if (rowTableContemValor(getValueAt(Row, vNomeCol), oIgnoraColVazia)) {
                    vQdeLinValida++;
                }
            }

            vDado = new Object[vQdeLinValida][vNomeCol.length];
            vQdeLinValida = 0;

            for (int Row = 0; Row < this.getRowCount(); Row++) {
                if (rowTableContemValor(getValueAt(Row, vNomeCol), oIgnoraColVazia)) {
                    for (int Col = 0; Col < vNomeCol.length; Col++) {
                        // Values here are raw, so booleans stay Boolean even though the content
                        // test saw them as 1 or 0.
                        vDado[vQdeLinValida][Col] = getValueAt(Row, vNomeCol[Col]);
                    }
                    vQdeLinValida++;
                }
            }

            return vDado;
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter os dados da linha!\n" + erro, "JLGTable.getValueAt", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    /**
     * A max width of 0 is how hidden columns are recognized elsewhere in this class.
     */
    public int getColMaxWidth(String oNomeCol) {
        int vColIndex = this.getColumnModel().getColumnIndex(oNomeCol);
        return this.getColumnModel().getColumn(vColIndex).getMaxWidth();
    }

    public int getColMaxWidth(int oColIndex) {
        return this.getColumnModel().getColumn(oColIndex).getMaxWidth();
    }

    /**
     * True when any position not listed has a non-empty text value. The list is wrapped in commas
     * so "1" does not match "11". For example, ignore "0,2" with data {5, "", ""} gives false,
     * because position 1 is the only one checked and it is empty.
     */
    public boolean rowTableContemValor(Object[] oDado, String oIndexIgnorar) {
        try {
            oIndexIgnorar = "," + oIndexIgnorar + ",";
            for (int i = 0; i < oDado.length; i++) {
                if (!(oIndexIgnorar.contains("," + i + ",")) && !Nz(oDado[i], "").equals("")) {
                    return true;
                }
            }

        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter os dados do cliente!\n" + erro, "JLGTable.rowTableContemValor", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    /**
     * Header titles containing <br> are stored as "<html>A<br><center>B</html>". Names given with
     * a plain <br> are rewritten to that form before the lookup.
     */
    public void setValueAt(Object oValue, int oRow, String oNomeCol) {
        if (oNomeCol.contains("<br>")) {
            oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
        }
        int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
        setValueAt(oValue, oRow, vIdexCol);
    }

    /**
     * Date-like values headed for a non-String column are parsed as dd/MM/yyyy and stored as
     * java.sql.Date. mFormat.isDate decides what counts as date-like. A parse failure is logged
     * and the original value is stored. The Class is turned into text by Nz, so "class
     * java.lang.String" marks a text column.
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {
        mFormat vFmt = new mFormat();
        if (vFmt.isDate(aValue) && !Nz(this.getModel().getColumnClass(column), "").contains("String")) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                aValue = new java.sql.Date(format.parse(vFmt.Nz(aValue, "")).getTime());
            } catch (ParseException ex) {
                Logger.getLogger(JLGTable.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        this.getModel().setValueAt(aValue, convertRowIndexToModel(row), convertColumnIndexToModel(column));
    }

    /**
     * true recomputes every flag from the names saved by setColEditable, so that call should come
     * first. false clears every flag. The array is created once with the current column count and
     * is not resized later. For example, ",Nome,Qtd," over Id, Nome, Qtd gives {false, true,
     * true}.
     */
    public void setEditable(Boolean oEditavel) {
        if (oEditavel) {
            if (vCellEditable == null) {
                vCellEditable = new boolean[this.getColumnCount()];
            }
            for (int i = 0; i < vCellEditable.length; i++) {
                vCellEditable[i] = vColEditavel.contains("," + this.getColumnName(i) + ",") || vColEditavel.equals(",Todas,");
            }
            vTableEditavel = true;
        } else {
            if (vCellEditable == null) {
                vCellEditable = new boolean[this.getColumnCount()];
            }
            for (int i = 0; i < vCellEditable.length; i++) {
                vCellEditable[i] = false;
            }
            vTableEditavel = false;
        }

    }

    /**
     * Takes a comma list of column names, or "Todas" for all, and updates the flags at once.
     * vTableEditavel stays unchanged, so paste and Ctrl+' still need setEditable(true).
     */
    public void setColEditable(String oNomeColEditavel) {
        vColEditavel = "," + oNomeColEditavel + ",";
        if (vCellEditable == null) {
            vCellEditable = new boolean[this.getColumnCount()];
        }
        for (int i = 0; i < vCellEditable.length; i++) {
            vCellEditable[i] = vColEditavel.contains("," + this.getColumnName(i) + ",") || vColEditavel.equals(",Todas,");
        }
    }

    /**
     * Moves to the first row to infer column types. An empty result returns and leaves the current
     * model in place. Double and Float (under "pt"), BigDecimal and Date columns are typed String,
     * because setResultDadoTable stores them as formatted text. null also becomes String; other
     * values keep their runtime class. The result set must be scrollable, since filling calls
     * beforeFirst. oLocale is "language,decimals", e.g. "pt,2".
     */
    public void setModelResultSet(ResultSet oRs, String oLocale) {
        try {

            vRegistro = oRs.next();
            if (!vRegistro) {
                return;
            }
            vQtdeCol = oRs.getMetaData().getColumnCount();
            vTituloCol = new String[vQtdeCol];
            vClasse = new Class[vQtdeCol];
            vCellEditable = new boolean[vQtdeCol];

            for (int i = 0; i < vQtdeCol; i++) {
                // The two-character sequence "/n" in a label becomes a newline, which the header
                // renderer shows as a second line. For example, "Valor/nTotal" shows as two lines.
                vTituloCol[i] = oRs.getMetaData().getColumnLabel(i + 1).replace("/n", "\n");
                if (vRegistro) {
                    Object vColTab = oRs.getObject(i + 1);
                    if (vColTab == null) {
                        vClasse[i] = String.class;
                    } else if (vColTab instanceof Double || vColTab instanceof Float) {
                        if (oLocale.split(",")[0].equals("pt")) {
                            vClasse[i] = String.class;
                        } else {
                            vClasse[i] = vColTab.getClass();
                        }
                    } else if (vColTab instanceof BigDecimal) {
                        vClasse[i] = String.class;
                    } else if (vColTab instanceof Date) {
                        vClasse[i] = String.class;
                    } else {
                        vClasse[i] = vColTab.getClass();
                    }
                } else {
                    vClasse[i] = String.class;
                }
            }
            // Preset types win over inferred ones; without them, the inferred classes become
            // vTypes for later use by paste and the new-row logic.
            if (vTypes != null) {
                vClasse = vTypes;
            } else {
                vTypes = vClasse;
            }

            // This model reads vClasse and vCellEditable on each call. Every column starts
            // non-editable, because the flag array was just created.
            DefaultTableModel modeloDtm =
                    new DefaultTableModel(new Object[][]{}, vTituloCol) {
                private static final long serialVersionUID = 1L;
                Class[] types = vClasse;

                @Override
                public Class getColumnClass(int columnIndex) {
                    return vClasse[columnIndex];
                }

                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return vCellEditable[columnIndex];
                }
            };

            this.setModel(modeloDtm);

            MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
            for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
                this.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
            }
            setResultDadoTable(oRs, oLocale);
        } catch (SQLException Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao definir o modelo da tabela!\n" + Erro, "JLGTable.MlgResultSetTable", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Appends every row of the result set to the current model without clearing existing rows, and
     * leaves no sorter installed. Under "pt", Double and Float become pt-BR text with at least the
     * given number of decimals: "pt,2" turns 1234.5 into "1.234,50". BigDecimal becomes
     * default-locale currency text. Dates become dd/MM/yyyy text only for String-typed columns.
     */
    public void setResultDadoTable(ResultSet oRs, String oLocale) {
        NumberFormat vNumFormat = NumberFormat.getInstance(new Locale("pt", "BR"));
        int vCasaDecimal = 1;

        try {

            this.setRowSorter(null);

            SimpleDateFormat vDateFormat = new SimpleDateFormat("dd/MM/yyyy");

            // Only the "pt" form needs a second part; other locale strings keep the raw numbers,
            // so the digit count is unused.
            if (oLocale.split(",")[0].equals("pt")) {
                vCasaDecimal = Integer.parseInt(oLocale.split(",")[1]);
            }
            vNumFormat.setMinimumFractionDigits(vCasaDecimal);

            vQtdeCol = oRs.getMetaData().getColumnCount();
            // The buffer is reused for every row; DefaultTableModel.addRow copies the values into
            // a new Vector, so stored rows do not share it.
            Object[] vDado = new Object[vQtdeCol];
            DefaultTableModel modelo = (DefaultTableModel) this.getModel();
            // Rewinding is required because setModelResultSet already advanced the cursor to infer
            // types.
            oRs.beforeFirst();
            while (oRs.next()) {
                for (int i = 0; i < vQtdeCol; i++) {
                    if (oRs.getObject(i + 1) instanceof Double || oRs.getObject(i + 1) instanceof Float) {
                        if (oLocale.split(",")[0].equals("pt")) {
                            vDado[i] = vNumFormat.format(oRs.getObject(i + 1));
                        } else {
                            vDado[i] = oRs.getObject(i + 1);
                        }
                    } else if (oRs.getObject(i + 1) instanceof BigDecimal) {
                        vDado[i] = NumberFormat.getCurrencyInstance().format(oRs.getObject(i + 1));
                    } else if (oRs.getObject(i + 1) instanceof Date) {
                        if (Nz(this.getModel().getColumnClass(i), "").contains("String")) {
                            vDado[i] = vDateFormat.format(oRs.getObject(i + 1));
                        } else {
                            vDado[i] = oRs.getObject(i + 1);
                        }
                    } else if (oRs.getObject(i + 1) instanceof SerialClob) {
                        Clob Clob1 = oRs.getClob(i + 1);
                        char cbuf[] = new char[(int) Clob1.length()];
                        StringWriter stringWriter = new StringWriter();
                        int vLen = Clob1.getCharacterStream().read(cbuf);
                        // An empty stream makes read return -1, which is clamped to 0 so an empty
                        // string is stored.
                        if (vLen < 0) {
                            vLen = 0;
                        }
                        stringWriter.write(cbuf, 0, vLen);
                        vDado[i] = stringWriter.toString();
                    } else {
                        vDado[i] = oRs.getObject(i + 1);
                    }
                }
                modelo.addRow(vDado);

            }
        } catch (IOException Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao iserir os dados na tabela!\n" + Erro, "JLGTable.setDadoTable", JOptionPane.ERROR_MESSAGE);
        } catch (SQLException Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao iserir os dados na tabela!\n" + Erro, "JLGTable.setDadoTable", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Same loading as setResultDadoTable, but skips the listed columns. oColNotInsert holds
     * 0-based indexes, e.g. "2,5". Doubling it to "2,5,2,5," places every index between commas, so
     * each appears as ",i,".
     */
    public void setResultSetDadoTable(ResultSet oRs, String oLocale, String oColNotInsert) {
        NumberFormat vNumFormat = NumberFormat.getInstance(new Locale("pt", "BR"));
        int vCasaDecimal = 1;
        try {
            oColNotInsert = oColNotInsert + "," + oColNotInsert + ",";


            this.setRowSorter(null);

            SimpleDateFormat vDateFormat = new SimpleDateFormat("dd/MM/yyyy");

            if (oLocale.split(",")[0].equals("pt")) {
                vCasaDecimal = Integer.parseInt(oLocale.split(",")[1]);
            }
            vNumFormat.setMinimumFractionDigits(vCasaDecimal);

            vQtdeCol = oRs.getMetaData().getColumnCount();
            Object[] vDado = new Object[vQtdeCol];
            DefaultTableModel modelo = (DefaultTableModel) this.getModel();
            oRs.beforeFirst();
            while (oRs.next()) {
                for (int i = 0; i < vQtdeCol; i++) {
                    if (!(oColNotInsert.contains("," + i + ","))) {
                        if (oRs.getObject(i + 1) instanceof Double || oRs.getObject(i + 1) instanceof Float) {
                            if (oLocale.split(",")[0].equals("pt")) {
                                vDado[i] = vNumFormat.format(oRs.getObject(i + 1));
                            } else {
                                vDado[i] = oRs.getObject(i + 1);
                            }
                        } else if (oRs.getObject(i + 1) instanceof BigDecimal) {
                            vDado[i] = NumberFormat.getCurrencyInstance().format(oRs.getObject(i + 1));
                        } else if (oRs.getObject(i + 1) instanceof Date) {
                            if (Nz(this.getModel().getColumnClass(i), "").contains("String")) {
                                vDado[i] = vDateFormat.format(oRs.getObject(i + 1));
                            } else {
                                vDado[i] = oRs.getObject(i + 1);
                            }
                        } else if (oRs.getObject(i + 1) instanceof SerialClob) {
                            Clob Clob1 = oRs.getClob(i + 1);
                            char cbuf[] = new char[(int) Clob1.length()];
                            StringWriter stringWriter = new StringWriter();
                            int vLen = Clob1.getCharacterStream().read(cbuf);
                            if (vLen < 0) {
                                vLen = 0;
                            }
                            stringWriter.write(cbuf, 0, vLen);
                            vDado[i] = stringWriter.toString();
                        } else {
                            vDado[i] = oRs.getObject(i + 1);
                        }
                    }
                }
                modelo.addRow(vDado);
            }
        } catch (SQLException Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao iserir os dados na tabela!\n" + Erro, "JLGTable.setRsDadoTable", JOptionPane.ERROR_MESSAGE);
        } catch (IOException Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao iserir os dados na tabela!\n" + Erro, "JLGTable.setRsDadoTable", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * RecordSet version of the loader. Columns are addressed here with i starting at 0. Missing
     * entries in vTypes are filled from the record set's column classes, creating the array when
     * it is null. Any exception ends the load with a dialog.
     */
    public void setRecordSetDadoTable(RecordSet oRs, String oLocale, String oColNotInsert) {
        NumberFormat vNumFormat = NumberFormat.getInstance(new Locale("pt", "BR"));
        int vCasaDecimal = 1;
        try {
            oColNotInsert = oColNotInsert + "," + oColNotInsert + ",";

            this.setRowSorter(null);

            SimpleDateFormat vDateFormat = new SimpleDateFormat("dd/MM/yyyy");

            if (oLocale.split(",")[0].equals("pt")) {
                vCasaDecimal = Integer.parseInt(oLocale.split(",")[1]);
            }
            vNumFormat.setMinimumFractionDigits(vCasaDecimal);

            vQtdeCol = oRs.getColumnCount();
            if (vTypes == null) {
                vTypes = new Class[vQtdeCol];

            }
            Object[] vDado = new Object[vQtdeCol];
            DefaultTableModel modelo = (DefaultTableModel) this.getModel();
            oRs.beforeFirst();
            while (oRs.next()) {
                for (int i = 0; i < vQtdeCol; i++) {
                    if (vTypes[i] == null) {
                        vTypes[i] = oRs.getClassColumn(i);
                    }
                    if (!(oColNotInsert.contains("," + i + ","))) {
                        if (oRs.getObject(i) instanceof Double || oRs.getObject(i) instanceof Float) {
                            if (oLocale.split(",")[0].equals("pt")) {
                                vDado[i] = vNumFormat.format(oRs.getObject(i));
                            } else {
                                vDado[i] = oRs.getObject(i);
                            }
                        } else if (oRs.getObject(i) instanceof BigDecimal) {
                            vDado[i] = NumberFormat.getCurrencyInstance().format(oRs.getObject(i));
                        } else if (oRs.getObject(i) instanceof Date) {
                            if (Nz(this.getModel().getColumnClass(i), "").contains("String")) {
                                vDado[i] = vDateFormat.format(oRs.getObject(i));
                            } else {
                                vDado[i] = oRs.getObject(i);
                            }
                        } else if (oRs.getObject(i) instanceof SerialClob) {
                            Clob Clob1 = oRs.getClob(i);
                            char cbuf[] = new char[(int) Clob1.length()];
                            StringWriter stringWriter = new StringWriter();
                            int vLen = Clob1.getCharacterStream().read(cbuf);
                            if (vLen < 0) {
                                vLen = 0;
                            }
                            stringWriter.write(cbuf, 0, vLen);
                            vDado[i] = stringWriter.toString();
                        } else {
                            vDado[i] = oRs.getObject(i);
                        }
                    }
                }
                modelo.addRow(vDado);
            }
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao iserir os dados na tabela!\n" + Erro, "JLGTable.setRecordSetDadoTable", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Without arguments the template row is appended. afterAddRow then receives the model index of
     * the new last row.
     */
    public void addRow(Object... oDado) {
        try {
            Object[] vDado;
            if (oDado.length > 0) {
                vDado = oDado;
            } else {
                vDado = vDadoInserir;
            }
            DefaultTableModel modelo = (DefaultTableModel) this.getModel();
            modelo.addRow(vDado);
            afterAddRow(modelo.getRowCount() - 1);
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao iserir uma nova linha na tabela!\n" + Erro, "JLGTable.addRow", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Removes the given view rows, or the selected ones, and returns their id values. The ids are
     * joined with ";" in removal order, last row first: rows 2 and 5 with ids 10 and 20 give
     * ";20;10;". Going from the end assumes ascending indexes, as getSelectedRows returns, so
     * earlier removals do not shift rows still to be removed.
     */
    public String removeRow(String oNomeColId, int... oRowExcluir) {
        String vRowId = ";";
        int[] vRow = null;
        int vRowSelect = this.getSelectedRow();
        try {
            if (oRowExcluir.length > 0) {
                vRow = oRowExcluir;
            } else {
                vRow = this.getSelectedRows();
            }
            for (int i = vRow.length - 1; i >= 0; i--) {
                vRowId += Nz(getValueAt(vRow[i], oNomeColId), "") + ";";
                ((DefaultTableModel) this.getModel()).removeRow(convertRowIndexToModel(vRow[i]));
            }
            // Afterwards the first row is selected if nothing was selected before; otherwise the
            // same index is selected again while it still exists.
            if (vRowSelect < 0 && this.getRowCount() > 0) {
                this.setRowSelectionInterval(0, 0);
            } else if (this.getRowCount() > vRowSelect && this.getRowCount() > 0) {
                this.setRowSelectionInterval(vRowSelect, vRowSelect);
            }

        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao excluir a linha da tabela!\n" + Erro, "JLGTable.removeRow", JOptionPane.ERROR_MESSAGE);
        }
        return vRowId;
    }

    /**
     * Hides columns by setting min and max width to 0. isColumnVisible, HorizontalFocus and copy
     * and paste all recognize this state. A table without columns returns immediately.
     */
    public void setColNotVisible(String... oNomeCol) {
        String vNomeCol = "";
        try {

            if (this.getColumnModel().getColumnCount() <= 0) {
                return;
            }
            for (int i = 0; i < oNomeCol.length; i++) {
                vNomeCol = oNomeCol[i];
                int vColIndex = this.getColumnModel().getColumnIndex(vNomeCol);
                this.getColumnModel().getColumn(vColIndex).setMinWidth(0);
                this.getColumnModel().getColumn(vColIndex).setMaxWidth(0);
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ocultar a coluna da tabela!\n" + erro + ": " + vNomeCol, "mResultSetTable.colNotVisible", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Gives hidden columns a max and preferred width again. The min width stays 0, which still
     * counts as visible because only the max width was 0.
     */
    public void setColVisible(int oWidth, String... oNomeCol) {
        try {
            for (int i = 0; i < oNomeCol.length; i++) {
                int vColIndex = this.getColumnModel().getColumnIndex(oNomeCol[i]);

                this.getColumnModel().getColumn(vColIndex).setMaxWidth(oWidth);
                this.getColumnModel().getColumn(vColIndex).setPreferredWidth(oWidth);
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ocultar a coluna da tabela!\n" + erro, "mResultSetTable.colNotVisible", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Installs a new sorter on every call, dropping any sort order. The text is a case-insensitive
     * regular expression anchored at the start: "ab" matches "Abc" but not "cab". Regex characters
     * such as "(" keep their meaning, and an invalid pattern shows a dialog. oCol are model column
     * indexes; none means all columns. Empty text removes the filter.
     */
    @SuppressWarnings({"unchecked"})
    public void setFiltroContem(String oTexto, int... oCol) {
        TableRowSorter sorter = new TableRowSorter<TableModel>(this.getModel());
        this.setRowSorter(sorter);
        if (oTexto.length() == 0) {
            sorter.setRowFilter(null);
        } else {
            try {
                sorter.setRowFilter(RowFilter.regexFilter("(?i)^" + oTexto, oCol));
            } catch (Exception Erro) {
                JOptionPane.showMessageDialog(null, "Houve um erro ao filtrar a tabela!\n" + Erro, "JLGTable.setFiltro", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    @SuppressWarnings({"unchecked"})
    public void setFiltroContem(String oTexto, boolean oMeio, int... oCol) {
        TableRowSorter sorter = new TableRowSorter<TableModel>(this.getModel());
        this.setRowSorter(sorter);
        if (oTexto.length() == 0) {
            sorter.setRowFilter(null);
        } else {
            try {
                // RowFilter.regexFilter tests with find, so without the leading ^ the text may
                // match anywhere in the value.
                if (oMeio) {
                    sorter.setRowFilter(RowFilter.regexFilter("(?i)" + oTexto, oCol));
                } else {
                    sorter.setRowFilter(RowFilter.regexFilter("(?i)^" + oTexto, oCol));
                }

            } catch (Exception Erro) {
                JOptionPane.showMessageDialog(null, "Houve um erro ao filtrar a tabela!\n" + Erro, "JLGTable.setFiltro", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Case-sensitive match against the whole cell text, e.g. "SP" matches "SP" but not "SPA" or
     * "sp".
     */
    @SuppressWarnings({"unchecked"})
    public void setFiltroExato(String oTexto, int... oCol) {
        TableRowSorter sorter = new TableRowSorter<TableModel>(this.getModel());
        this.setRowSorter(sorter);
        if (oTexto.length() == 0) {
            sorter.setRowFilter(null);
        } else {
            try {

                sorter.setRowFilter(RowFilter.regexFilter("^" + oTexto + "$", oCol));
            } catch (Exception Erro) {
                JOptionPane.showMessageDialog(null, "Houve um erro ao filtrar a tabela!\n" + Erro, "JLGTable.setFiltro", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Each argument is "text;columns", e.g. "SP;2,3" keeps rows where model column 2 or 3 equals
     * "SP" exactly. All arguments must match. An empty column part checks every column. An empty
     * first argument, or none at all, removes the filter. An argument without ";" raises an
     * exception, which is shown in a dialog.
     */
    public void setAndFiltroExato(String... oTextoCol) {
        String vTexto = "";
        TableRowSorter vSorter = new TableRowSorter<TableModel>(this.getModel());
        List<RowFilter<Object, Object>> vFiltros = new ArrayList<RowFilter<Object, Object>>(oTextoCol.length);
        try {
            this.setRowSorter(vSorter);
            if ((oTextoCol.length == 0) || (oTextoCol[0].equals(""))) {
                vSorter.setRowFilter(null);
            } else {
                for (int i = 0; i < oTextoCol.length; i++) {
                    vTexto = oTextoCol[i].split(";", 2)[1];
                    int[] vCol;
                    if (!vTexto.equals("")) {
                        vCol = new int[vTexto.split(",").length];
                    } else {
                        vCol = new int[0];
                    }
                    // An empty segment such as the middle one in "2,,3" leaves 0 in its slot,
                    // which adds column 0 to the check.
                    for (int iCol = 0; iCol < vTexto.split(",").length; iCol++) {
                        if (!vTexto.split(",")[iCol].equals("")) {
                            vCol[iCol] = Integer.parseInt(vTexto.split(",")[iCol]);
                        }
                    }

                    // The text is whatever precedes the first ";", so it cannot itself contain a
                    // semicolon.
                    vTexto = oTextoCol[i].split(";")[0];

                    vFiltros.add(RowFilter.regexFilter("^" + vTexto + "$", vCol));
                }
                vSorter.setRowFilter(RowFilter.andFilter(vFiltros));

            }

        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Houve um erro ao filtrar a tabela!\n" + Erro, "JLGTable.setAndFiltroExato", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Same argument format as setAndFiltroExato, but each text is a case-insensitive prefix match.
     */
    public void setAndFiltroContem(String... oTextoCol) {
        String vTexto = "";
        TableRowSorter vSorter = new TableRowSorter<TableModel>(this.getModel());
        List<RowFilter<Object, Object>> vFiltros = new ArrayList<RowFilter<Object, Object>>(oTextoCol.length);
        try {
            this.setRowSorter(vSorter);
            if ((oTextoCol.length == 0) || (oTextoCol[0].equals(""))) {
                vSorter.setRowFilter(null);
            } else {
                for (int i = 0; i < oTextoCol.length; i++) {
                    vTexto = oTextoCol[i].split(";", 2)[1];
                    int[] vCol;
                    if (!vTexto.equals("")) {
                        vCol = new int[vTexto.split(",").length];
                    } else {
                        vCol = new int[0];
                    }
                    for (int iCol = 0; iCol < vTexto.split(",").length; iCol++) {
                        if (!vTexto.split(",")[iCol].equals("")) {
                            vCol[iCol] = Integer.parseInt(vTexto.split(",")[iCol]);
                        }
                    }

                    vTexto = oTextoCol[i].split(";")[0];
                    vFiltros.add(RowFilter.regexFilter("(?i)^" + vTexto, vCol));
                }
                vSorter.setRowFilter(RowFilter.andFilter(vFiltros));

            }

        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Houve um erro ao filtrar a tabela!\n" + Erro, "JLGTable.setAndFiltroContem", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Takes "name=width" pairs, e.g. "Nome=120". The min width is reset to 0 and the max width to
     * unlimited, which also brings back a column hidden by setColNotVisible.
     */
    public void setColWidth(String... oNomeWidth) {
        String vNomeWidth = "";
        try {
            for (int i = 0; i < oNomeWidth.length; i++) {
                vNomeWidth = oNomeWidth[i].split("=")[0];
                int vIdexCol = this.getColumnModel().getColumnIndex(vNomeWidth);
                int vWidth = Integer.parseInt(oNomeWidth[i].split("=")[1]);

                this.getColumnModel().getColumn(vIdexCol).setMinWidth(0);
                this.getColumnModel().getColumn(vIdexCol).setMaxWidth(Integer.MAX_VALUE);
                this.getColumnModel().getColumn(vIdexCol).setPreferredWidth(vWidth);
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao definir a largua das colunas!\n" + erro + ": " + vNomeWidth, "JLGTable.setColWidth", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Installs an editable JComboBox, wrapped by mAutoCompletCombo, as the column's editor. Each
     * combo action marks the row with the chosen item, because the model may still hold the
     * previous value at that point.
     */
    public void insertComboBoxInCol(String oNomeCol, String... oLista) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            vComboBox = new JComboBox(oLista);
            vComboBox.setEditable(true);
            new mAutoCompletCombo(vComboBox, true);
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new DefaultCellEditor(vComboBox));
            vComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Alterou ComboBox: " + Nz(vComboBox.getSelectedItem(), ""));

                    getLinhaAtulizar(((JComboBox) evt.getSource()).getSelectedItem());
                }
            });

        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a combobox na tabela!\n" + erro, "JLGTable.isertComboBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same as the simpler overload, except that the flag is passed on to mAutoCompletCombo and no
     * console trace is printed.
     */
    public void insertComboBoxInCol(String oNomeCol, boolean oLimiteItemLista, String... oLista) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            vComboBox = new JComboBox(oLista);
            vComboBox.setEditable(true);
            new mAutoCompletCombo(vComboBox, oLimiteItemLista);
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new DefaultCellEditor(vComboBox));
            vComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    getLinhaAtulizar(((JComboBox) evt.getSource()).getSelectedItem());
                }
            });
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a combobox na tabela!\n" + erro, "JLGTable.isertComboBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Plain DefaultCellEditor around the combo; the row is not marked here.
     * insertComboBoxInCol(String, JLGComboBox) does the same.
     */
    @Deprecated
    public void insertLGComboBoxInCol(String oNomeCol, JLGComboBox oComboBox) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new DefaultCellEditor(oComboBox));
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a combobox na tabela!\n" + erro, "JLGTable.isertComboBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Uses MlgComboCellEditor, which needs a double click to start and marks the row pending when
     * the value is read.
     */
    public void insereLGComboBoxEmCol(String oNomeCol, JLGComboBox oComboBox) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new MlgComboCellEditor(oComboBox));
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a combobox na tabela!\n" + erro, "JLGTable.isertComboBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Uses JLGComboCellEditor for a JLGCombo; the behavior matches insereLGComboBoxEmCol.
     */
    public void insereLGCombo(String oNomeCol, JLGCombo oComboBox) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new JLGComboCellEditor(oComboBox));
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a combobox na tabela!\n" + erro, "JLGTable.isertComboBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Installs the date-chooser editor. Its value is a Date, which setValueAt stores as
     * java.sql.Date for non-String columns.
     */
    public void insertDateChooserInCol(String oNomeCol) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new SlgDateChooserCellEditor());
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a combobox na tabela!\n" + erro, "JLGTable.isertComboBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void insertComboBoxInCol(String oNomeCol, JLGComboBox oComboBox) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new DefaultCellEditor(oComboBox));
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a combobox na tabela!\n" + erro, "JLGTable.isertComboBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Without a checkbox argument a new default one is created; only the first argument is used.
     */
    public void insertCheckBoxInCol(String oNomeCol, JCheckBox... oCheckBox) {
        try {
            if (oNomeCol.contains("<br>")) {
                oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
            }
            int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
            if (oCheckBox.length < 1) {
                oCheckBox = new JCheckBox[1];
                oCheckBox[0] = new JCheckBox();
            }
            this.getColumnModel().getColumn(vIdexCol).setCellEditor(new MlgCheckBox(oCheckBox[0]));
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir a CheckBox na tabela!\n" + erro, "JLGTable.insertCheckBoxInCol", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * "Todas" gives each column its own renderer; otherwise only the named column is changed. The
     * format of the rule strings is shown at getCondicao.
     */
    public void setCellRenderer(String oNomeCol, String... oAlinCor) {
        try {
            if (oNomeCol.equals("Todas")) {
                for (int i = 0; i < this.getColumnCount(); i++) {
                    this.getColumnModel().getColumn(i).setCellRenderer(new CellRenderer(oAlinCor));
                }
            } else {
                if (oNomeCol.contains("<br>")) {
                    oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
                }
                int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
                this.getColumnModel().getColumn(vIdexCol).setCellRenderer(new CellRenderer(oAlinCor));
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao formatar as colunas!\n" + erro, "JLGTable.setCellRenderer", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void setCellRendererMultLine(String oNomeCol, String... oAlinCor) {
        try {
            if (oNomeCol.equals("Todas")) {
                for (int i = 0; i < this.getColumnCount(); i++) {
                    this.getColumnModel().getColumn(i).setCellRenderer(new CellRendererMultLine(oAlinCor));
                }
            } else {
                if (oNomeCol.contains("<br>")) {
                    oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
                }
                int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
                this.getColumnModel().getColumn(vIdexCol).setCellRenderer(new CellRendererMultLine(oAlinCor));
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao formatar as colunas!\n" + erro, "JLGTable.setCellRendererMultLine", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The "Todas" branch creates renderers without the rule strings, so they apply only when a
     * single column is named.
     */
    public void inserePasswordField(String oNomeCol, String... oAlinCor) {
        try {
            if (oNomeCol.equals("Todas")) {
                for (int i = 0; i < this.getColumnCount(); i++) {
                    this.getColumnModel().getColumn(i).setCellRenderer(new PasswordCellRenderer());
                }
            } else {
                if (oNomeCol.contains("<br>")) {
                    oNomeCol = "<html>" + oNomeCol.replace("<br>", "<br><center>") + "</html>";
                }
                int vIdexCol = this.getColumnModel().getColumnIndex(oNomeCol);
                this.getColumnModel().getColumn(vIdexCol).setCellRenderer(new PasswordCellRenderer(oAlinCor));
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao formatar as colunas!\n" + erro, "JLGTable.PasswordCellRenderer", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks only the shape: at least two "/"-separated parts, the first three numeric by
     * isNumeric. "12/05" and "12/05/2020" pass, "12-05-2020" fails. Value ranges are left to the
     * SimpleDateFormat parse that follows, which is lenient by default.
     */
    private boolean isDate(String oDate) {
        String[] vData = oDate.split("/");
        if (vData.length > 1) {
            if (!(isNumeric(vData[0]))) {
                return false;
            }
            if (!(isNumeric(vData[1]))) {
                return false;
            }
            if (vData.length > 2) {
                if (!(isNumeric(vData[2]))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Accepts only digits, "-", "." and ",", after removing an "R$ " prefix. A leading minus is
     * skipped. "1.234,56" and "R$ 10,00" pass, while "1e3" and the empty string fail.
     */
    public boolean isNumeric(String oValor) {
        String vCaracterValido = "-0123456789.,";
        String vCaracter = "";
        int iInicio = 0;

        oValor = oValor.replace("R$ ", "");
        if (oValor == null) {
            return false;
        }
        if (oValor.equals("")) {
            return false;
        }
        if (oValor.substring(0, 1).equals("-")) {
            iInicio = 1;
        }

        for (int i = iInicio; i < oValor.length(); i++) {
            vCaracter = oValor.substring(i, i + 1);
            if (!(vCaracterValido.contains(vCaracter))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses Brazilian-style numbers. With both separators, dots are dropped as grouping and the
     * comma becomes the decimal point: "1.234,56" gives 1234.56. A lone comma is a decimal point:
     * "2,5" gives 2.5. Lone dots are left alone, so "1.234" gives 1.234. Text that is not numeric
     * shows a dialog and yields 0.
     */
    public double CDbl(String oValor) {
        double vValor = 0;
        try {
            if (oValor.contains("R$ ")) {
                oValor = oValor.replace("R$ ", "");
                oValor = oValor.trim();
            }
            if (!(isNumeric(oValor))) {
                JOptionPane.showMessageDialog(null, "O valor informado não é um número válido!", "MlgFormat.CDbl", JOptionPane.ERROR_MESSAGE);
                return vValor = 0;
            }
            if (oValor.contains(".") && oValor.contains(",")) {
                oValor = oValor.replace(".", "");
                oValor = oValor.replace(",", ".");
            } else if (oValor.contains(",")) {
                oValor = oValor.replace(",", ".");
            }
            vValor = Double.parseDouble(oValor);
        } catch (HeadlessException Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao converter o valor para double!\n" + Erro, "JLGTable.CDbl", JOptionPane.ERROR_MESSAGE);
        } catch (NumberFormatException Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao converter o valor para double!\n" + Erro, "JLGTable.CDbl", JOptionPane.ERROR_MESSAGE);
        }
        return vValor;
    }

    /**
     * Rounds half-even to the given number of places, then formats in pt-BR with at least that
     * many decimals. For example, (1234.5, 2) gives "1.234,50".
     */
    public String RStrDbl(double oValor, int oCasaDecimal) {
        BigDecimal bd = new BigDecimal(oValor).setScale(oCasaDecimal, RoundingMode.HALF_EVEN);
        NumberFormat vFormat = NumberFormat.getInstance(new Locale("pt", "BR"));
        vFormat.setMinimumFractionDigits(oCasaDecimal);
        return vFormat.format(bd.doubleValue());
    }

    /**
     * Currency text in the JVM's default locale, the same formatting the loaders apply to
     * BigDecimal values.
     */
    public String CCur(double oValor) {
        return NumberFormat.getCurrencyInstance().format(oValor);
    }

    /**
     * Text form of a value, or the default when the value is null or an empty string. Double and
     * Float get a decimal comma: 2.5 gives "2,5". Dates become dd/MM/yyyy. Anything else uses
     * toString, so a Class gives "class java.lang.String". This overload is picked whenever the
     * default argument is a String.
     */
    public String Nz(Object oValor, String oValorRetorna) {
        try {

            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy");
            if (oValor != null) {
                if (oValor instanceof Double || oValor instanceof Float) {
                    oValorRetorna = oValor.toString().replace(".", ",");
                } else if (oValor instanceof Date) {
                    oValorRetorna = vFomato.format(oValor);
                } else if (!oValor.equals("")) {
                    oValorRetorna = oValor.toString();
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro, "JLGTable.Nz", JOptionPane.ERROR_MESSAGE);
        }
        return oValorRetorna;
    }

    /**
     * Returns the value itself rather than text, keeping its type; the sort comparators rely on
     * this.
     */
    public Object Nz(Object oValor, Object oValorRetorna) {
        try {
            if (oValor != null) {
                oValorRetorna = oValor;
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro, "JLGTable.Nz", JOptionPane.ERROR_MESSAGE);
        }
        return oValorRetorna;
    }

    /**
     * Header renderer that shows each line of the title as one centered list item; lines are split
     * by BufferedReader.readLine. "Valor\nTotal" shows two stacked items. The table's font is
     * copied on each call so headers match the cells.
     */
    class MultiLineHeaderRenderer extends JList implements TableCellRenderer {

        public MultiLineHeaderRenderer() {
            setOpaque(true);
            setForeground(UIManager.getColor("TableHeader.foreground"));
            setBackground(UIManager.getColor("TableHeader.background"));
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));

            // A JList's default cell renderer is a JLabel, which is what makes this cast and the
            // centering work.
            ListCellRenderer renderer = getCellRenderer();
            ((JLabel) renderer).setHorizontalAlignment(JLabel.CENTER);
            setCellRenderer(renderer);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setFont(table.getFont());
            String str = (value == null) ? "" : value.toString();
            BufferedReader br = new BufferedReader(new StringReader(str));
            String line;
            Vector v = new Vector();
            try {
                while ((line = br.readLine()) != null) {
                    v.addElement(line);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            setListData(v);
            return this;
        }
    }

    /**
     * Shows cell text masked in a JPasswordField. Each call starts from black on white. Unselected
     * cells take the colors, alignment and optional text of the first matching rule. Selected
     * cells use the table's selection colors, with the focus border on the selected column.
     */
    class PasswordCellRenderer extends JPasswordField implements TableCellRenderer {

        private String[] vCondicao = null;
        private int[] vAlin = null;
        private int[][] vCorFonte = null;
        private int[][] vCorFundo = null;
        private String[] vTexto = null;

        public PasswordCellRenderer(String... oAlinCor) {
            setBorder(null);
            vCondicao = getCondicao(oAlinCor);
            vAlin = getAlinhamento(oAlinCor);
            vCorFonte = getCorFonte(oAlinCor);
            vCorFundo = getCorFundo(oAlinCor);
            vTexto = getTexto(oAlinCor);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            mFormat vFmt = new mFormat();
            setText(vFmt.Nz(value, ""));
            setForeground(new Color(0, 0, 0));
            setBackground(new Color(255, 255, 255));
            setBorder(BorderFactory.createLineBorder(new Color(120, 120, 120), 0));

            if (!isSelected) {
                for (int i = 0; i < vCondicao.length; i++) {
                    if (aplicaForamto(table, row, vCondicao[i])) {
                        setHorizontalAlignment(vAlin[i]);
                        setForeground(new Color(vCorFonte[i][0], vCorFonte[i][1], vCorFonte[i][2]));
                        setBackground(new Color(vCorFundo[i][0], vCorFundo[i][1], vCorFundo[i][2]));
                        setBorder(BorderFactory.createLineBorder(new Color(vCorFundo[i][0], vCorFundo[i][1], vCorFundo[i][2]), 2));
                        if (!vTexto[i].equals("")) {
                            setText(vTexto[i]);
                        }

                        return this;
                    }
                }

            } else {

                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
                if (column == table.getSelectedColumn()) {
                    this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                } else {
                    this.setBorder(BorderFactory.createLineBorder(table.getSelectionBackground(), 1));
                }
            }


            return this;

        }
    }

    /**
     * Rules are tried in order. A rule that does not match resets the colors to black on white and
     * applies its own alignment. The first matching rule sets its colors and optional replacement
     * text and stops. DefaultTableCellRenderer keeps those colors as its unselected colors, and
     * super applies selection colors when the cell is selected.
     */
    private class CellRenderer extends DefaultTableCellRenderer {

        private String[] vCondicao = null;
        private int[] vAlin = null;
        private int[][] vCorFonte = null;
        private int[][] vCorFundo = null;
        private String[] vTexto = null;

        private CellRenderer(String... oAlinCor) {
            vCondicao = getCondicao(oAlinCor);
            vAlin = getAlinhamento(oAlinCor);
            vCorFonte = getCorFonte(oAlinCor);
            vCorFundo = getCorFundo(oAlinCor);
            vTexto = getTexto(oAlinCor);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            try {
                for (int i = 0; i < vCondicao.length; i++) {
                    setHorizontalAlignment(vAlin[i]);
                    if (aplicaForamto(table, row, vCondicao[i])) {
                        setForeground(new Color(vCorFonte[i][0], vCorFonte[i][1], vCorFonte[i][2]));
                        setBackground(new Color(vCorFundo[i][0], vCorFundo[i][1], vCorFundo[i][2]));
                        if (!vTexto[i].equals("")) {
                            value = vTexto[i];
                        }
                        break;
                    } else {
                        // The boxed alignment goes through Nz as text and is parsed back, giving
                        // the same number as the line above.
                        setHorizontalAlignment(Integer.parseInt(Nz(vAlin[i], "2")));
                        setForeground(new Color(0, 0, 0));
                        setBackground(new Color(255, 255, 255));

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        }
    }

    /**
     * JEditorPane renderer that grows the row to fit wrapped text. Lines = round(textWidth /
     * columnWidth + 0.5) with integer division first, times 22 pixels. 250 px of text in a 100 px
     * column gives round(2.5) = 3, so 66 px; 90 px gives 1 line, so 22 px. Row height is only ever
     * increased.
     */
    private class CellRendererMultLine extends JEditorPane implements TableCellRenderer {

        private String[] vCondicao = null;
        private int[] vAlin = null;
        private int[][] vCorFonte = null;
        private int[][] vCorFundo = null;
        private String[] vTexto = null;

        private CellRendererMultLine(String... oAlinCor) {
            vCondicao = getCondicao(oAlinCor);
            vAlin = getAlinhamento(oAlinCor);
            vCorFonte = getCorFonte(oAlinCor);
            vCorFundo = getCorFundo(oAlinCor);
            vTexto = getTexto(oAlinCor);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            TableColumnModel vColModel = table.getColumnModel();
            try {

                this.setText(Nz(value, ""));
                FontMetrics metrics = getFontMetrics(this.getFont());
                int vStringWidth = metrics.stringWidth(this.getText());
                int vColWidth = vColModel.getColumn(column).getWidth();
                double vAltLin = 0;
                if (vColWidth > 0) {
                    vAltLin = ((vStringWidth / vColWidth) + 0.5);
                }
                vAltLin = Math.round(vAltLin);
                vAltLin = vAltLin * 22;
                if (table.getRowHeight(row) < vAltLin) {
                    setRowHeight(row, (int) vAltLin);
                }

                if (!isSelected) {
                    // Non-matching rules reset the colors to black on white; the first matching
                    // rule applies its colors, border and optional text and returns.
                    for (int i = 0; i < vCondicao.length; i++) {
                        if (aplicaForamto(table, row, vCondicao[i])) {
                            this.setForeground(new Color(vCorFonte[i][0], vCorFonte[i][1], vCorFonte[i][2]));
                            this.setBackground(new Color(vCorFundo[i][0], vCorFundo[i][1], vCorFundo[i][2]));
                            this.setBorder(BorderFactory.createLineBorder(new Color(vCorFundo[i][0], vCorFundo[i][1], vCorFundo[i][2]), 2));
                            if (!vTexto[i].equals("")) {
                                this.setText(vTexto[i]);
                            }
                            return this;
                        } else {
                            this.setForeground(new Color(0, 0, 0));
                            this.setBackground(new Color(255, 255, 255));
                            this.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 1));
                        }
                    }

                } else {
                    this.setForeground(table.getSelectionForeground());
                    this.setBackground(table.getSelectionBackground());
                    if (column == table.getSelectedColumn()) {
                        this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                    } else {
                        this.setBorder(BorderFactory.createLineBorder(table.getSelectionBackground(), 1));
                    }
                }
            } catch (Exception Erro) {
                JOptionPane.showMessageDialog(null, "Ocorreu um erro ao redefinir a tabela!\n" + Erro, "JTPRenderer.getTableCellRendererComponent", JOptionPane.ERROR_MESSAGE);
            }
            return this;

        }
    }

    /**
     * Parses rule strings of the form "condition;align,fgR,fgG,fgB,bgR,bgG,bgB;text", e.g.
     * "[Qtd]<0;4,255,0,0,255,255,255;Negativo". Alignment is a SwingConstants value such as 2
     * (LEFT) or 4 (RIGHT). Without ";" the whole string is the format part and the condition stays
     * null. A null condition never matches, because aplicaForamto finds no operator in it.
     */
    private String[] getCondicao(String... oCondAlinCor) {
        String[] vCondicao = new String[oCondAlinCor.length];
        try {
            for (int i = 0; i < oCondAlinCor.length; i++) {
                if (oCondAlinCor[i].split(";").length > 1) {
                    vCondicao[i] = oCondAlinCor[i].split(";")[0];
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro, "JLGTable.getCondicao", JOptionPane.ERROR_MESSAGE);
        }
        return vCondicao;
    }

    /**
     * Alignment is the first number after ";", or the first number of the string when there is no
     * condition.
     */
    private int[] getAlinhamento(String... oCondAlinCor) {
        int[] vAlin = new int[oCondAlinCor.length];
        try {
            for (int i = 0; i < oCondAlinCor.length; i++) {
                if (oCondAlinCor[i].split(";").length > 1) {
                    vAlin[i] = Integer.parseInt(oCondAlinCor[i].split(";")[1].split(",")[0]);
                } else {
                    vAlin[i] = Integer.parseInt(oCondAlinCor[i].split(",")[0]);
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro, "JLGTable.getCondicao", JOptionPane.ERROR_MESSAGE);
        }
        return vAlin;
    }

    private String[] getTexto(String... oCondAlinCor) {
        String[] vTexto = new String[oCondAlinCor.length];
        try {
            for (int i = 0; i < oCondAlinCor.length; i++) {
                if (oCondAlinCor[i].split(";").length > 2) {
                    vTexto[i] = oCondAlinCor[i].split(";")[2];
                } else {
                    vTexto[i] = "";
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro, "JLGTable.getCondicao", JOptionPane.ERROR_MESSAGE);
        }
        return vTexto;
    }

    /**
     * Foreground color from positions 1 to 3 of the format part. The comma count is taken over the
     * whole string, and fewer than four parts means black.
     */
    private int[][] getCorFonte(String... oCondAlinCor) {
        int[][] vCorFonte = new int[oCondAlinCor.length][3];
        try {
            for (int i = 0; i < oCondAlinCor.length; i++) {
                if (oCondAlinCor[i].split(";").length > 1) {
                    if (oCondAlinCor[i].split(",").length > 3) {
                        vCorFonte[i][0] = Integer.parseInt(oCondAlinCor[i].split(";")[1].split(",")[1]);
                        vCorFonte[i][1] = Integer.parseInt(oCondAlinCor[i].split(";")[1].split(",")[2]);
                        vCorFonte[i][2] = Integer.parseInt(oCondAlinCor[i].split(";")[1].split(",")[3]);
                    } else {
                        vCorFonte[i][0] = 0;
                        vCorFonte[i][1] = 0;
                        vCorFonte[i][2] = 0;
                    }
                } else {
                    if (oCondAlinCor[i].split(",").length > 3) {
                        vCorFonte[i][0] = Integer.parseInt(oCondAlinCor[i].split(",")[1]);
                        vCorFonte[i][1] = Integer.parseInt(oCondAlinCor[i].split(",")[2]);
                        vCorFonte[i][2] = Integer.parseInt(oCondAlinCor[i].split(",")[3]);
                    } else {
                        vCorFonte[i][0] = 0;
                        vCorFonte[i][1] = 0;
                        vCorFonte[i][2] = 0;
                    }
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro a cor da fonte!\n" + erro, "JLGTable.getCorFonte", JOptionPane.ERROR_MESSAGE);
        }
        return vCorFonte;
    }

    /**
     * Background color from positions 4 to 6 of the format part; fewer than seven comma-separated
     * parts means white.
     */
    private int[][] getCorFundo(String... oCondAlinCor) {
        int[][] vCorFundo = new int[oCondAlinCor.length][3];
        try {
            for (int i = 0; i < oCondAlinCor.length; i++) {
                if (oCondAlinCor[i].split(";").length > 1) {
                    if (oCondAlinCor[i].split(",").length > 6) {
                        vCorFundo[i][0] = Integer.parseInt(oCondAlinCor[i].split(";")[1].split(",")[4]);
                        vCorFundo[i][1] = Integer.parseInt(oCondAlinCor[i].split(";")[1].split(",")[5]);
                        vCorFundo[i][2] = Integer.parseInt(oCondAlinCor[i].split(";")[1].split(",")[6]);
                    } else {
                        vCorFundo[i][0] = 255;
                        vCorFundo[i][1] = 255;
                        vCorFundo[i][2] = 255;
                    }
                } else {
                    if (oCondAlinCor[i].split(",").length > 6) {
                        vCorFundo[i][0] = Integer.parseInt(oCondAlinCor[i].split(",")[4]);
                        vCorFundo[i][1] = Integer.parseInt(oCondAlinCor[i].split(",")[5]);
                        vCorFundo[i][2] = Integer.parseInt(oCondAlinCor[i].split(",")[6]);
                    } else {
                        vCorFundo[i][0] = 255;
                        vCorFundo[i][1] = 255;
                        vCorFundo[i][2] = 255;
                    }
                }
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro a cor da fonte!\n" + erro, "JLGTable.getCorFonte", JOptionPane.ERROR_MESSAGE);
        }
        return vCorFundo;
    }

    /**
     * Evaluates a rule for one row. Operators are tested longest first (">=<", ">=", ">", "<=",
     * "<", then "C=", "C!", "!=", "="), so ">=" is not split as ">". When both operands pass
     * isNumeric they compare as numbers via CDbl. Otherwise ordering operators compare them as
     * dd/MM/yyyy dates, or yield false. Any error shows a dialog and gives false.
     */
    private boolean aplicaForamto(JTable table, int row, String oCondicao) {
        boolean vResult = false;
        try {
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy");

            // Inclusive range written "min - max", e.g. "[Valor]>=<10 - 20". The bounds are split
            // on "-", so they cannot carry a minus sign themselves.
            if (Nz(oCondicao, "").contains(">=<")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split(">=<"));
                String vMin = vCondValor[1].split("-")[0].trim();
                String vMax = vCondValor[1].split("-")[1].trim();
                if (!(isNumeric(Nz(vCondValor[0], "0"))) || !(isNumeric(vMin)) || !(isNumeric(vMax))) {
                    if (isDate(Nz(vCondValor[0], "0")) && isDate(vMin) && isDate(vMax)) {
                        Date vDtCondicaoR = vFomato.parse(vCondValor[0]);
                        Date vDtMin = vFomato.parse(vMin);
                        Date vDtMax = vFomato.parse(vMax);
                        if (!vDtCondicaoR.before(vDtMin) && !vDtCondicaoR.after(vDtMax)) {
                            vResult = true;
                        }
                    }
                    return vResult;
                }
                if (CDbl(Nz(vCondValor[0], "0")) >= CDbl(Nz(vMin, "0"))) {
                    if (CDbl(Nz(vCondValor[0], "0")) <= CDbl(Nz(vMax, "0"))) {
                        vResult = true;
                    }
                }
            } else if (Nz(oCondicao, "").contains(">=")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split(">="));
                if (!(isNumeric(Nz(vCondValor[0], "0"))) || !(isNumeric(vCondValor[1]))) {
                    if (isDate(Nz(vCondValor[0], "0")) && isDate(vCondValor[1])) {
                        Date vDtCondicaoR = vFomato.parse(vCondValor[1]);
                        Date vDtCondicaoL = vFomato.parse(vCondValor[0]);
                        if (vDtCondicaoR.before(vDtCondicaoL)) {
                            vResult = true;
                        }
                        if (vDtCondicaoR.equals(vDtCondicaoL)) {
                            vResult = true;
                        }
                    }
                    return vResult;
                }
                if (CDbl(Nz(vCondValor[0], "0")) >= CDbl(Nz(vCondValor[1], "0"))) {
                    vResult = true;
                }
            } else if (Nz(oCondicao, "").contains(">")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split(">"));
                if (!(isNumeric(Nz(vCondValor[0], "0"))) || !(isNumeric(vCondValor[1]))) {
                    if (isDate(Nz(vCondValor[0], "0")) && isDate(vCondValor[1])) {
                        Date vDtCondicaoR = vFomato.parse(vCondValor[1]);
                        Date vDtCondicaoL = vFomato.parse(vCondValor[0]);
                        if (vDtCondicaoR.before(vDtCondicaoL)) {
                            vResult = true;
                        }
                    }
                    return vResult;
                }
                if (CDbl(Nz(vCondValor[0], "0")) > CDbl(Nz(vCondValor[1], "0"))) {
                    vResult = true;
                }
            } else if (Nz(oCondicao, "").contains("<=")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split("<="));
                if (!(isNumeric(Nz(vCondValor[0], "0"))) || !(isNumeric(vCondValor[1]))) {
                    if (isDate(Nz(vCondValor[0], "0")) && isDate(vCondValor[1])) {
                        Date vDtCondicaoR = vFomato.parse(vCondValor[1]);
                        Date vDtCondicaoL = vFomato.parse(vCondValor[0]);
                        if (vDtCondicaoL.before(vDtCondicaoR)) {
                            vResult = true;
                        }
                        if (vDtCondicaoL.equals(vDtCondicaoR)) {
                            vResult = true;
                        }
                    }
                    return vResult;
                }
                if (CDbl(Nz(vCondValor[0], "0")) <= CDbl(Nz(vCondValor[1], "0"))) {
                    vResult = true;
                }
            } else if (Nz(oCondicao, "").contains("<")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split("<"));
                if (!(isNumeric(Nz(vCondValor[0], "0"))) || !(isNumeric(vCondValor[1]))) {
                    if (isDate(Nz(vCondValor[0], "0")) && isDate(vCondValor[1])) {
                        Date vDtCondicaoR = vFomato.parse(vCondValor[1]);
                        Date vDtCondicaoL = vFomato.parse(vCondValor[0]);
                        if (vDtCondicaoL.before(vDtCondicaoR)) {
                            vResult = true;
                        }
                    }
                    return vResult;
                }
                if (CDbl(Nz(vCondValor[0], "0")) < CDbl(Nz(vCondValor[1], "0"))) {
                    vResult = true;
                }
            } else if (Nz(oCondicao, "").contains("C=")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split("C="));
                if (Nz(vCondValor[0], "").contains("-" + vCondValor[1] + "-")) {
                    vResult = true;
                }
            } else if (Nz(oCondicao, "").contains("C!")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split("C!"));
                if (!Nz(vCondValor[0], "").contains("-" + vCondValor[1] + "-")) {
                    vResult = true;
                }
            } else if (Nz(oCondicao, "").contains("!=")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split("!="));
                if (!Nz(vCondValor[0], "").equals(vCondValor[1])) {
                    vResult = true;
                }

            } else if (Nz(oCondicao, "").contains("=")) {
                String[] vCondValor = getValorCondicao(table, row, oCondicao.split("="));
                // For "=" with non-numeric operands the text must match exactly; numeric operands
                // compare as doubles, so "2,0" equals "2".
                if (!isNumeric(Nz(vCondValor[0], "0")) || !isNumeric(vCondValor[1])) {
                    if (Nz(vCondValor[0], "").equals(vCondValor[1])) {
                        vResult = true;
                    }
                    return vResult;
                }

                if (CDbl(Nz(vCondValor[0], "0")) == CDbl(Nz(vCondValor[1], "0"))) {
                    vResult = true;
                }

            }

            return vResult;
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao aplicar a formatação da célula!\n" + erro, "JLGTable.aplicaForamto", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    /**
     * Resolves both operands of a rule. "[Name]" reads that column in the same row, rewriting <br>
     * names to the header form. '' stands for the empty string. Anything else is a literal. Cell
     * values pass through the text form of Nz, so doubles arrive with a decimal comma and dates as
     * dd/MM/yyyy, matching what CDbl and isDate expect.
     */
    private String[] getValorCondicao(JTable table, int row, String[] oCondicao) {
        String[] vCondValor = new String[2];
        try {
            if (oCondicao[0].contains("[")) {
                // The first and last characters are dropped, so the brackets must enclose the
                // whole operand.
                String vNomeColCondicao = oCondicao[0].substring(1, oCondicao[0].length() - 1);

                if (vNomeColCondicao.contains("<br>")) {
                    vNomeColCondicao = "<html>" + vNomeColCondicao.replace("<br>", "<br><center>") + "</html>";
                }

                int vIdexCol = this.getColumnModel().getColumnIndex(vNomeColCondicao);
                vCondValor[0] = Nz(table.getValueAt(row, vIdexCol), "");
            } else {
                vCondValor[0] = oCondicao[0];
            }
            if (vCondValor[0].equals("''")) {
                vCondValor[0] = "";
            }
            if (oCondicao[1].contains("[")) {
                String vNomeCol = oCondicao[1].substring(1, oCondicao[1].length() - 1);
                if (vNomeCol.contains("<br>")) {
                    vNomeCol = "<html>" + vNomeCol.replace("<br>", "<br><center>") + "</html>";
                }
                int vIdexCol = this.getColumnModel().getColumnIndex(vNomeCol);
                vCondValor[1] = Nz(table.getValueAt(row, vIdexCol), "");
            } else {
                vCondValor[1] = oCondicao[1];
            }
            if (vCondValor[1].equals("''")) {
                vCondValor[1] = "";
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor da condição!\n" + erro, "JLGTable.getValorCondicao", JOptionPane.ERROR_MESSAGE);
        }
        return vCondValor;
    }

    /**
     * Date editor built on JDateChooser with a dd/MM/yyyy mask. Editing starts on a double click.
     * Every "date" change is written straight to the selected cell, and Enter stops editing.
     * Escape restores the date seen when the field gained focus, which writes the old value back,
     * and then stops editing.
     */
    private class SlgDateChooserCellEditor extends AbstractCellEditor implements TableCellEditor {

        private JDateChooser vDtChooser;
        Date vDtAntes = null;

        private SlgDateChooserCellEditor() {
            vDtChooser = new JDateChooser("dd/MM/yyyy", "##/##/####", ' ');
            DefaultCellEditor editor = new DefaultCellEditor((JTextField) vDtChooser.getDateEditor().getUiComponent());
            editor.setClickCountToStart(2);
            vDtChooser.getDateEditor().getUiComponent().setBorder(null);
            vDtChooser.getDateEditor().getUiComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    if (evt.getSource() instanceof JTextComponent) {
                        JTextComponent vTxtComponent = (JTextComponent) evt.getSource();
                        vTxtComponent.selectAll();
                        // The date saved on focus is what Escape restores.
                        vDtAntes = vDtChooser.getDate();
                    }
                }
            });

            vDtChooser.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals("date") && getSelectedRow() > -1) {
                        setValueAt(vDtChooser.getDate(), getSelectedRow(), getSelectedColumn());
                    }
                }
            });

            vDtChooser.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        stopCellEditing();
                    } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        vDtChooser.setDate(vDtAntes);
                        stopCellEditing();
                    }
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            try {
                // Selecting the edited cell keeps getSelectedRow and getSelectedColumn, which the
                // property listener and getLinhaAtulizar use, pointing at this cell.
                changeSelection(row, column, false, false);
                java.util.Date date = null;
                if (value instanceof java.util.Date) {
                    date = (java.util.Date) value;
                } else if (isDate(Nz(value, ""))) {
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    date = new java.util.Date(format.parse(Nz(value, "")).getTime());
                }
                vDtChooser.setDateFormatString("dd/MM/yyyy");
                vDtChooser.setDate(date);

            } catch (Exception erro) {
                JOptionPane.showMessageDialog(null, "Ocorreu um erro ao definir a data!\n" + erro, "JLGTable.getTableCellEditorComponent", JOptionPane.ERROR_MESSAGE);
            }
            return vDtChooser;
        }

        @Override
        public Object getCellEditorValue() {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Object value = vDtChooser.getDate();

            // Reading the value marks the row pending, with the chosen Date as the new value.
            getLinhaAtulizar(value);
            return value;
        }

        @Override
        public boolean isCellEditable(EventObject aAnEvent) {
            boolean cellEditable = super.isCellEditable(aAnEvent);

            if (cellEditable && aAnEvent instanceof MouseEvent) {
                cellEditable = ((MouseEvent) aAnEvent).getClickCount() == 2;
            }
            return cellEditable;
        }
    }

    /**
     * Wraps a JLGComboBox as a cell editor. "JComboBox.isTableCellEditor" is the client property
     * Swing's combo UI checks for combos used inside tables. Enter stops editing, and a double
     * click is needed to start.
     */
    private class MlgComboCellEditor extends AbstractCellEditor implements TableCellEditor {

        private JLGComboBox vLGComboBox = null;

        private MlgComboCellEditor(JLGComboBox oComboBox) {
            this.vLGComboBox = oComboBox;
            this.vLGComboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

            DefaultCellEditor editor = new DefaultCellEditor(this.vLGComboBox);
            editor.setClickCountToStart(2);

            this.vLGComboBox.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        stopCellEditing();
                    }
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            try {
                vLGComboBox.setSelectedItem(value);
                changeSelection(row, column, false, false);
                // The combo's enabled state and its button follow the column's editable flag, so
                // non-editable columns show the value without allowing a change.
                vLGComboBox.setEnabled(vCellEditable[column], 0, 0, 0, 255, 255, 255);
                vLGComboBox.setButtonVisible(vCellEditable[column]);
            } catch (Exception erro) {
                JOptionPane.showMessageDialog(null, "Ocorreu um erro ao definir a data!\n" + erro, "JLGTable.getTableCellEditorComponent", JOptionPane.ERROR_MESSAGE);
            }

            return vLGComboBox;
        }

        @Override
        public Object getCellEditorValue() {
            // The value returned is what the combo gives for its connected column list, and the
            // row is marked pending with that value.
            Object value = vLGComboBox.getSelectedItem(vLGComboBox.getColListConectado());
            getLinhaAtulizar(value);

            return value;
        }

        /**
         * Always accepts the value, so JTable commits whatever the combo holds.
         */
        @Override
        public boolean stopCellEditing() {
            fireEditingStopped();

            return true;
        }

        @Override
        public boolean isCellEditable(EventObject aAnEvent) {
            boolean cellEditable = super.isCellEditable(aAnEvent);

            if (cellEditable && aAnEvent instanceof MouseEvent) {
                cellEditable = ((MouseEvent) aAnEvent).getClickCount() == 2;
            }
            return cellEditable;
        }
    }

    /**
     * Same pattern as MlgComboCellEditor for JLGCombo. Its selection is set from the cell's text,
     * and enabled follows the column's editable flag.
     */
    private class JLGComboCellEditor extends AbstractCellEditor implements TableCellEditor {

        private JLGCombo vLGCombo = null;

        private JLGComboCellEditor(JLGCombo oCombo) {
            this.vLGCombo = oCombo;
            this.vLGCombo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            this.vLGCombo.setBorder(null);
            DefaultCellEditor editor = new DefaultCellEditor(this.vLGCombo);
            editor.setClickCountToStart(2);

            this.vLGCombo.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        stopCellEditing();
                    }
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            try {
                vLGCombo.setSelectedItem(Nz(value, ""));
                changeSelection(row, column, false, false);
                vLGCombo.setEnabled(vCellEditable[column]);
            } catch (Exception erro) {
                JOptionPane.showMessageDialog(null, "Ocorreu um erro ao definir a data!\n" + erro, "JLGTable.getTableCellEditorComponent", JOptionPane.ERROR_MESSAGE);
            }
            return vLGCombo;
        }

        @Override
        public Object getCellEditorValue() {
            Object value = vLGCombo.getSelectedItem(vLGCombo.getColConectado());

            getLinhaAtulizar(value);

            return value;
        }

        @Override
        public boolean stopCellEditing() {
            fireEditingStopped();

            return true;
        }

        @Override
        public boolean isCellEditable(EventObject aAnEvent) {
            boolean cellEditable = super.isCellEditable(aAnEvent);

            if (cellEditable && aAnEvent instanceof MouseEvent) {
                cellEditable = ((MouseEvent) aAnEvent).getClickCount() == 2;
            }
            return cellEditable;
        }
    }

    /**
     * Checkbox editor. No click count is required, so a single click starts editing. A null value
     * shows unchecked. Colors follow the cell's selection state.
     */
    private class MlgCheckBox extends AbstractCellEditor implements TableCellEditor {

        private JCheckBox vJCheckBox;

        public MlgCheckBox(JCheckBox oJCheckBox) {

            this.vJCheckBox = oJCheckBox;
            vJCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
            vJCheckBox.setBorderPainted(true);

        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, Object value,
                boolean isSelected, int row, int column) {
            changeSelection(row, column, false, false);
            if (isSelected) {
                vJCheckBox.setForeground(table.getSelectionForeground());
                vJCheckBox.setBackground(table.getSelectionBackground());
            } else {
                vJCheckBox.setForeground(table.getForeground());
                vJCheckBox.setBackground(table.getBackground());
            }

            vJCheckBox.setSelected((value != null && (Boolean) value));
            vJCheckBox.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            return vJCheckBox;
        }

        @Override
        public Object getCellEditorValue() {
            // Marks the row pending before returning the checked state, which JTable then stores.
            getLinhaAtulizar();
            return vJCheckBox.isSelected();
        }

        @Override
        public boolean stopCellEditing() {
            fireEditingStopped();
            return true;
        }
    }

    /**
     * Pastes clipboard text starting at the selected row (row 0 when none) and the selected
     * column. Lines split on "\n" and cells on "\t". Hidden columns consume no clipboard cell,
     * while non-editable visible columns consume one without writing it. Each pasted line is sent
     * to InsertUpdateRowDB at once, and a template row is appended when the last row is filled.
     */
    public void colaValor() {
        String vTipoBoolean = ";true;sim;verdadeiro;";
        String vTexto = "";
        String[] vLinha = null;
        String[] vColuna = null;
        int vRow = 0;
        int vCol = 0;
        try {
            // The wait cursor is restored in the finally block on every exit path, including the
            // early returns.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (!vTableEditavel) {
                JOptionPane.showMessageDialog(this, "Para colar item você tem que esta no modo alteração!\n", "Ação não permitida", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable contents = clipboard.getContents(this);

            if (contents == null) {
                JOptionPane.showMessageDialog(this, "Área de transferencia vazia!\n", "Colar", JOptionPane.ERROR_MESSAGE);
                return;
            } else if (!contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                JOptionPane.showMessageDialog(this, "Item copiado não é um texto!\n", "Grando relatório", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (this.getSelectedRow() > -1) {
                vRow = getSelectedRow();
            }
            // An empty table gets one row first so the paste has a target.
            if (this.getRowCount() == 0) {
                this.addRow();
            }
            vTexto = (String) contents.getTransferData(DataFlavor.stringFlavor);
            vLinha = vTexto.split("\n");
            for (String Linha : vLinha) {
                // the header line written by the copy action starts with a backspace marker
                if (!Linha.startsWith("\b")) {
                    vColuna = Linha.split("\t");
                    vCol = 0;
                    for (int i = this.getSelectedColumn(); i < this.getColumnCount(); i++) {
                        if (vCol > vColuna.length - 1) {
                            break;
                        }
                        if (!isColumnVisible(i)) {
                            continue;
                        }
                        if (!this.vCellEditable[i]) {
                            vCol++;
                            continue;
                        }

                        // Boolean columns get true when the lowercased text is found in the
                        // accepted list "true", "sim" or "verdadeiro", and false otherwise.
                        if (vTypes[i] == Boolean.class) {
                            if (vTipoBoolean.toLowerCase().contains(vColuna[vCol].toLowerCase())) {
                                this.setValueAt(true, vRow, i);
                            } else {
                                this.setValueAt(false, vRow, i);
                            }
                        } else {
                            this.setValueAt(vColuna[vCol], vRow, i);
                        }
                        // A row with an empty id gets the -2 marker: as text when the id column is
                        // typed String, otherwise as an Integer.
                        if (vTypes[this.getColNumber(vColId)] == String.class && Nz(this.getValueAt(vRow, vColId), "").equals("")) {
                            this.setValueAt("-2", vRow, vColId);
                        } else if (Nz(this.getValueAt(vRow, vColId), "").equals("")) {
                            this.setValueAt(-2, vRow, vColId);
                        }
                        vCol++;
                        if (vCol > this.getColumnCount() - 1) {
                            break;
                        }
                    }
                    this.InsertUpdateRowDB(vRow);
                    // Appending at the last row keeps a row available for the next pasted line.
                    if (vRow == this.getRowCount() - 1) {
                        this.addRow();
                    }
                    vRow++;
                }

            }
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(this, "Ocorreu um erro ao abrir a tela do QAD!\n" + Erro, "TblEspcifTermValid.abrirTelaQadEmiteRDP", JOptionPane.ERROR_MESSAGE);
        } finally {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }

}
