/*
 * Shows options in a public JList that the caller fills before the dialog is shown. OK, a
 * double-click and Enter all lead to escolher, which copies the selected value's text into
 * vPlanilha and closes the dialog, so the caller reads vPlanilha once the dialog has closed.
 */
package slg.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Janela para escolher uma opção de uma lista (ex.: a planilha de um arquivo Excel).
 * A opção escolhida fica em vPlanilha; fechada sem escolha, vPlanilha fica "".
 */
public class FrmOptEscolha extends JDialog {

    public JList lstOptEscolha = new JList();
    public String vPlanilha = "";

    public FrmOptEscolha(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Escolha uma opção");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JButton btnOk = new JButton("OK");
        btnOk.addActionListener(evt -> escolher());
        lstOptEscolha.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a double-click chooses; a single click just moves the selection.
                if (evt.getClickCount() == 2) {
                    escolher();
                }
            }
        });
        // Enter is bound only while the list has focus and is routed to the "escolher" action
        // below.
        lstOptEscolha.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "escolher");
        lstOptEscolha.getActionMap().put("escolher", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                escolher();
            }
        });
        getContentPane().add(new JScrollPane(lstOptEscolha), BorderLayout.CENTER);
        getContentPane().add(btnOk, BorderLayout.SOUTH);
    }

    private void escolher() {
        // With nothing selected, OK and Enter do nothing and the dialog stays open, so vPlanilha
        // keeps its empty value.
        if (lstOptEscolha.getSelectedValue() != null) {
            vPlanilha = lstOptEscolha.getSelectedValue().toString();
            dispose();
        }
    }
}
