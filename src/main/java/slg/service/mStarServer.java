/*
 * Starts an RMI server and gives it a system tray menu. setStart passes the folder and a registry
 * key path to RegistraServer, then creates an RMI registry on port 1099 and binds a new
 * SlgInterfaceImpl under the name "SlgInterfaceImpl". Only after that does it build the tray icon.
 * The tray menu listeners reuse the vRegistry and vInterface fields that setStart filled, so they
 * rely on setStart having reached the bind. The start and stop items are kept opposite, and the
 * tray image switches between the start and stop icons to show whether the object is bound.
 */
package slg.service;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import slg.condao.SlgInterface;
import slg.condao.SlgInterfaceImpl;
import slg.condao.SlgLogErro;

public class mStarServer {

    private Image img = Toolkit.getDefaultToolkit().createImage(getClass().getResource("/slg/service/Start16.png"));
    private SystemTray sysTray = SystemTray.getSystemTray();
    private MenuItem vMnStartServ = new MenuItem("Iniciar serviço");
    private MenuItem vMnConfDB = new MenuItem("Configurações");
    private MenuItem vMnStopServ = new MenuItem("Parar serviço");
    private MenuItem vMnFechaServ = new MenuItem("Fechar");
    private PopupMenu sysMenu = new PopupMenu();
    private TrayIcon trayIcon = new TrayIcon(img, "", sysMenu);
    private String vMsg = "";
    private String vPasta = "";
    private SlgInterface vInterface = null;
    private Registry vRegistry = null;

    public void setStart(String oPasta) {
        SlgLogErro vErro = new SlgLogErro();
        try {
            vPasta = oPasta;
            // This runs before any RMI setup, so an exception here skips the registry, the bind
            // and the tray icon.
            new RegistraServer("SOFTWARE\\sysg\\slgServer", vPasta);

            // Creates the registry inside this JVM; if port 1099 is already taken this throws, and
            // the catch below shows a dialog.
            LocateRegistry.createRegistry(1099);
            vInterface = new SlgInterfaceImpl();
            // getRegistry() with no arguments returns a stub for the local host on the default
            // port 1099, which is the registry just created.
            vRegistry = LocateRegistry.getRegistry();
            vRegistry.rebind("SlgInterfaceImpl", vInterface);

            // The tray is only added once the bind has succeeded.
            sysTrayIconAdd();
            // The log line carries the local host address and the start time; it is written
            // through SlgLogErro.
            vMsg = "SysServer " + InetAddress.getLocalHost().getHostAddress() + " inciado " + new Date();
            vErro.Gravar(vMsg);
        } catch (Exception Erro) {
            // Any failure in the steps above lands here, with a dialog and no rethrow, so the
            // caller cannot tell that startup failed.
            JOptionPane.showMessageDialog(null, "Houve um erro ao iniciar o serviço!\n" + Erro, "mStarServer.setStart", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void sysTrayIconAdd() {
        // Without tray support no menu or listeners are installed, and the object simply stays
        // bound.
        if (SystemTray.isSupported()) {
            sysMenu.add(vMnConfDB);
            sysMenu.add(vMnStartServ);
            sysMenu.add(vMnStopServ);
            sysMenu.add(vMnFechaServ);
            vMnConfDB.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Each click builds a new FrmConfig with a fresh JFrame as owner.
                    new FrmConfig(new JFrame(), true).setVisible(true);
                }
            });

            vMnStartServ.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    try {
                        // rebind replaces any existing binding, so this works whether or not the
                        // name is currently bound.
                        vRegistry.rebind("SlgInterfaceImpl", vInterface);
                        // The menu items and icon change only after rebind succeeds; on failure
                        // they keep their previous state.
                        vMnStopServ.setEnabled(true);
                        vMnStartServ.setEnabled(false);
                        img = Toolkit.getDefaultToolkit().createImage(getClass().getResource("/slg/service/Start16.png"));
                        trayIcon.setImage(img);
                    } catch (Exception Erro) {
                        JOptionPane.showMessageDialog(null, "Houve um erro ao iniciar o serviço!\n" + Erro, "vMnStartSer.actionPerformed", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });

            vMnStopServ.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    try {
                        // unbind throws if the name is not bound; the catch below then leaves the
                        // menu and icon unchanged.
                        vRegistry.unbind("SlgInterfaceImpl");
                        vMnStopServ.setEnabled(false);
                        vMnStartServ.setEnabled(true);
                        img = Toolkit.getDefaultToolkit().createImage(getClass().getResource("/slg/service/Stop16.png"));
                        trayIcon.setImage(img);
                    } catch (Exception Erro) {
                        JOptionPane.showMessageDialog(null, "Houve um erro ao iniciar o serviço!\n" + Erro, "vMnStartSer.actionPerformed", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });

            vMnFechaServ.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Ends the whole JVM, which also takes down the registry created in setStart.
                    System.exit(0);
                }
            });

            try {
                sysTray.add(trayIcon);
                // Start is disabled at first because setStart has already bound the object; stop
                // keeps its default enabled state.
                vMnStartServ.setEnabled(false);
            } catch (AWTException Erro) {
                JOptionPane.showMessageDialog(null, "Houve um erro ao criar o icone : \n" + Erro, "mStarServer.sysTrayIconAdd", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
