package slg.util;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import slg.condao.RecordSet;

/**
 * Classe que cria componentes do tipo JList com items no formato checkBox.
 */
public class mListComChekBox
{
    
    JList vList = null;

    /**
     * Método que carrega um componente JList com ckeckBox, de acordo com os itens
     * do RecordSet e gera os itens com marcação de acordo com o item se está no 
     * item oItemTrue.
     * @param oList Informa o objeto jList que será carrega a lista.
     * @param oRs Informa o RecordSet com os itens da lista a ser preenchida.
     * @param oItemTrue Informa o texto com os itens que deverão ser marcados.
     * @param oNomeCampo Informa o nome do campo que será preenchido na lista.
     */
    public mListComChekBox(JList oList, RecordSet oRs, String oItemTrue, String oNomeCampo)
    {
        try
        {
            vList = oList;
            //Define o renderizador de CheckBox:
            vList.setCellRenderer(new CheckBoxCellRenderer());

            //Cria um defaultModel:
            DefaultListModel meuModel = new DefaultListModel();

            //Cria CheckBoxes:
            String vNivel = "";
            while(oRs.next())
            {
                vNivel = oRs.getString(oNomeCampo);
                // indexOf matches substrings and is case-sensitive. So an oItemTrue of "10,20"
                // also checks the items "1", "0" and "2", and an empty item is always checked.
                if(oItemTrue.indexOf(vNivel) != -1)
                {
                    meuModel.addElement(new JCheckBox(vNivel, true));
                }
                else
                {
                    meuModel.addElement(new JCheckBox(vNivel));
                }
            }
            // The model is installed only after every row is read, so a failure midway leaves the
            // list's previous model in place.
            vList.setModel(meuModel);
            vList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        catch(Exception Erro)
        {
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao carregar a lista!\n" + Erro, 
                    "mListComChekBox.mListComChekBox", 
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Método que carrega um componente do tipo JList no formato checkBox, de acordo
     * com os dados de uma matriz.
     * @param oList Informa o JList que será preenchido com checkBox
     * @param oItens Informa os dados que serão usados no preenchimento do checkBox. 
     * No formato de matriz de String.
     * @param oItemTrue Informa qualquer dado que será marcado na lista.
     */
    public mListComChekBox(JList oList, String[] oItens, String oItemTrue)
    {
        try
        {
            vList = oList;
            //Define o renderizador de CheckBox:
            vList.setCellRenderer(new CheckBoxCellRenderer());

            //Cria um defaultModel:
            DefaultListModel meuModel = new DefaultListModel();

            //Cria CheckBoxes:
            for(String Item : oItens)
            {
                // This overload matches case-insensitively, unlike the RecordSet one. A null
                // oItemTrue ends in the catch.
                if(oItemTrue.toUpperCase().contains(Item.toUpperCase()))
                {
                    meuModel.addElement(new JCheckBox(Item, true));
                }
                else
                {
                    meuModel.addElement(new JCheckBox(Item));
                }
            }
            
            vList.setModel(meuModel);
            vList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        catch(Exception Erro)
        {
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao carregar a lista!\n" + Erro, 
                    "mListComChekBox.mListComChekBox", 
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Each row is drawn with the list's colours, font and enabled state. Selection changes only
     * the background, foreground and border.
     */
    public class CheckBoxCellRenderer implements ListCellRenderer 
    {

        /**
         * Unselected rows get this one-pixel empty border in place of the focus highlight border.
         */
        Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index,boolean isSelected, boolean cellHasFocus) 
        {
            // Every model element must be a JCheckBox. The stored checkbox itself is returned, so
            // its own selected state is what is drawn.
            JCheckBox checkbox = (JCheckBox) value;
            checkbox.setBackground(isSelected ? list.getSelectionBackground(): list.getBackground());
            checkbox.setForeground(isSelected ? list.getSelectionForeground(): list.getForeground());
            checkbox.setEnabled(list.isEnabled());
            checkbox.setFont(list.getFont());
            checkbox.setFocusPainted(false);
            checkbox.setBorderPainted(true);
            checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
            return checkbox;
        }
    }
    
}
