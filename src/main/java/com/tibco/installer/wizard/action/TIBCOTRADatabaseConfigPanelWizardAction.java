package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOTRADatabaseConfigNewUIPanel;
import com.tibco.dialoglibrary.TIBCOTRADatabaseConfigPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;

/**
 * Display Database Configuration Panel.
 * This panel allows to user to select a database driver to use. The panel will
 * prompt for necessary driver information that will be used in the command
 * line options for the database configuration utilities
 *
 */
public class TIBCOTRADatabaseConfigPanelWizardAction extends TIBCOUniversalInstallerAction
{
   /**
    *  Database Configuration Panel
    */
   TIBCOTRADatabaseConfigPanel databaseConfigPanel;
   /**
    *  Database Configuration Panel (new UI)
    */
   TIBCOTRADatabaseConfigNewUIPanel databaseConfigNewUIPanel;
   
   
   /**
    * True indicates the user wants to use a vendor provided driver
    */
   private boolean isUseVendorDriver;

   /**
    * Type of driver the user wants to use
    */
   private String database_type;
   
   /**
    * The directory the user specified from where the driver jar (or zip) file will be found
    */
   private String driver_directory;

   /**
    *  OCI directory the user specified for an OracleThick type driver
    */
   private String oci_directory;

   /**
    * The method called by the Universal Installer to make use of this
    * helper class
    * 
    * @param dspo  Product containing this feature
    */
   public void run(TIBCODynamicSuiteProductObject dspo)
   {
      // Reset before any mode runs, so the CANCEL check at the end only reacts to a choice made
      // while this panel was shown and not to one left over from an earlier panel.
      TIBCODialogUtils.buttonEvent = "WAIT";
      
      // 0 = graphical, 1 = console, 2 = silent
      if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE){
         _doGUI();
      }
     
      else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE){
         _doConsole();
      }
      else if(TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE){
         _doSilent();
      }
      
      TIBCOLog.debug("::INFO::", "\tuse vendor driver = " + isUseVendorDriver, TIBCOTRADatabaseConfigPanelWizardAction.class);
      TIBCOLog.debug("::INFO::", "\tdriver_directory = " + driver_directory, TIBCOTRADatabaseConfigPanelWizardAction.class);
      TIBCOLog.debug("::INFO::", "\tdatabase_type = " + database_type, TIBCOTRADatabaseConfigPanelWizardAction.class);
      TIBCOLog.debug("::INFO::", "\toci_directory = " + oci_directory, TIBCOTRADatabaseConfigPanelWizardAction.class);
      
      // Panels are only created in graphical mode. Only one of the two styles is built in a run,
      // so the other reference stays null and must be skipped.
      if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE){
         if(databaseConfigNewUIPanel != null) {
            databaseConfigNewUIPanel.dispose();
         }
         if(databaseConfigPanel != null) {
            databaseConfigPanel.dispose();
         }
      }
      
      // This runs after the choices have been stored and logged. A cancel then ends the whole
      // installer with exit code 101.
      if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
         TIBCOInstaller.installerExit(101, null);
      }
     
   }
   
   /**
    * Launch the new-style graphical representation of this helper class
    */
   private void _doNewUI()
   {
      databaseConfigNewUIPanel = new TIBCOTRADatabaseConfigNewUIPanel();
      // The user's choices are read only after setVisible returns, so they reflect the panel's
      // state at that point.
      databaseConfigNewUIPanel.setVisible(true);
      
      // Store the users choices into the installers variables
      isUseVendorDriver = databaseConfigNewUIPanel.getCheckBoxUseVendorDriver().isSelected();
      if(isUseVendorDriver) {
         TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER", "true");
      } else {
         TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER", "false");
      }
      
      driver_directory = databaseConfigNewUIPanel.getDriverDirectory().getText();
      database_type = (String)databaseConfigNewUIPanel.getComboBoxDriverType().getSelectedItem();
      
      TIBCOInstaller.setVariable("TIBCO_DRIVER_TYPE", database_type);
      TIBCOInstaller.setVariable("TIBCO_DRIVER_PATH", driver_directory);
      
      // This is an exact, case-sensitive match. For any other driver type the TIBCO_OCI_*
      // variables are not written here and keep whatever value they had.
      if(database_type.equals("OracleThick")){
         oci_directory = databaseConfigNewUIPanel.getOciDirectory().getText();
         TIBCOInstaller.setVariable("TIBCO_OCI_PATH", oci_directory);
         // The following variables are used for generating the command line arguments
         TIBCOInstaller.setVariable("TIBCO_OCI_PATH_OPTION", "-ociPath");
         TIBCOInstaller.setVariable("TIBCO_OCI_PATH_ARG", oci_directory);
      }
   }
   
   /**
    * Launch the graphical representation of this helper class
    */
   private void _doGUI()
   {
      // Both the old and new progress panels are hidden whatever TIBCOInstaller.newUI says, so
      // neither stays on screen over the configuration panel.
      if (TIBCOInstaller.installProgressPanel.isVisible()) {
         TIBCOInstaller.installProgressPanel.setVisible(false);
      }

      if (TIBCOInstaller.installProgressNewUIPanel.isVisible()) {
         TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
      }
      
      if (TIBCOInstaller.progressPanel.isVisible()) {
         TIBCOInstaller.progressPanel.setVisible(false);
      }

      if (TIBCOInstaller.progressNewUIPanel.isVisible()) {
         TIBCOInstaller.progressNewUIPanel.setVisible(false);
      }
      
      if(TIBCOInstaller.newUI){
         _doNewUI();
      } else {
         databaseConfigPanel = new TIBCOTRADatabaseConfigPanel();
         databaseConfigPanel.setVisible(true);
      
         // Store the users choices into the installers variables
         isUseVendorDriver = databaseConfigPanel.getCheckBoxUseVendorDriver().isSelected();
         if(isUseVendorDriver) {
            TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER", "true");
         } else {
            TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER", "false");
         }
      
         driver_directory = databaseConfigPanel.getDriverDirectory().getText();
         database_type = (String)databaseConfigPanel.getComboBoxDriverType().getSelectedItem();
      
         TIBCOInstaller.setVariable("TIBCO_DRIVER_TYPE", database_type);
         TIBCOInstaller.setVariable("TIBCO_DRIVER_PATH", driver_directory);
      
         if(database_type.equals("OracleThick")){
            oci_directory = databaseConfigPanel.getOciDirectory().getText();
            TIBCOInstaller.setVariable("TIBCO_OCI_PATH", oci_directory);
            // The following variables are used for generating the command line arguments
            TIBCOInstaller.setVariable("TIBCO_OCI_PATH_OPTION", "-ociPath");
            TIBCOInstaller.setVariable("TIBCO_OCI_PATH_ARG", oci_directory);
         }
      }
   }


   /**
    * Launch the text console representation of this helper class
    */
   private void _doConsole()
   {
      TIBCOConsoleUI console = new TIBCOConsoleUI();      
      boolean done = false;
      
      console.printLine();
      console.printTitle("TIBCO Universal Installer - TRA Database Config");
      console.printLine();
      
      String result = console.askYesNo("Do you want to use a vendor supplied database driver?", "No");
      // Answering No stores false and returns at once. No driver type, path or button event is set
      // on this path.
      if(result.equals("No")) {
         TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER", "false");
         return;
      } else {
         TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER", "true");
      }
      
      // When you use a driver other than the one supplied by tibco we need to prompt 
      // for some additional information
      
      console.printLine();
      TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
      
      consoleSelection.addOption("SQLServer");
      consoleSelection.addOption("DB2");
      consoleSelection.addOption("OracleThin");
      consoleSelection.addOption("OracleThick");
      
      consoleSelection.setDescription("Please select the database driver type from the list below.");
      consoleSelection.setMultiSelection(false);
      // The index is 1-based to match the mapping below, so the default 1 means SQLServer.
      consoleSelection.setDefaultSelection(1);
      consoleSelection.setSelectionRequired(true);
      consoleSelection.showSingleChoiceList();
      
      int sel = consoleSelection.getSelectedIndex();
      if(sel == 1) {
         database_type = "SQLServer";
      } else if(sel == 2) {
         database_type = "DB2";
      } else if(sel == 3) {
         database_type = "OracleThin";
      } else {
         database_type = "OracleThick";
      }
      
      // Repeats until promptString returns non-null. Only null is rejected, so an empty answer is
      // accepted as the driver path.
      while(!done) {
         done = true;
         console.printLine();
         driver_directory = console.promptString("Specify Driver Directory or File:");
         if (null == driver_directory) {
            String[] args = { "Driver Directory or File" };
            TIBCOMessageDialog.show("TIBINS5188032", args);
            done = false;
         }
      }
      
      // The OCI directory is only needed for an OracleThick driver
      done = !database_type.equals("OracleThick");
      
      // This loop runs only for OracleThick, because done starts true for every other type. Inside
      // it the type check therefore always holds.
      while(!done) {
         if(database_type.equals("OracleThick")) {
            done = true;
            console.printLine();
            oci_directory = console.promptString("Specify OCI directory (Oracle Call Interface):");
            if (null == oci_directory) {
               String[] args = { "OCI Directory" };
               TIBCOMessageDialog.show("TIBINS5188032", args);
               done = false;
            }
         } 
      }
      
      TIBCOInstaller.setVariable("TIBCO_DRIVER_TYPE", database_type);
      TIBCOInstaller.setVariable("TIBCO_DRIVER_PATH", driver_directory);
      
      if(database_type.equals("OracleThick")) {
         TIBCOInstaller.setVariable("TIBCO_OCI_PATH", oci_directory);
         TIBCOInstaller.setVariable("TIBCO_OCI_PATH_OPTION", "-ociPath");
         TIBCOInstaller.setVariable("TIBCO_OCI_PATH_ARG", oci_directory);
      }
      
      console.printLine();
      // "1" is the default answer. A result of "1" means NEXT and "3" means CANCEL; any other
      // result leaves the event at WAIT.
      result = console.showNextCancel("1");
      if(result.equals("1"))
         TIBCODialogUtils.buttonEvent = "NEXT";
      if(result.equals("3"))
         TIBCODialogUtils.buttonEvent = "CANCEL";
      console.closeConsole();
   }

   /**
    * Process the silent installer file
    */
   private void _doSilent()
   {
      // The silent file must define useVendorDriver. A missing key gives null from getProperty,
      // and this call then throws NullPointerException. Any value other than "true", in any case,
      // means false.
      isUseVendorDriver = TIBCOInstaller.silentInstallation.props.getProperty("useVendorDriver").equalsIgnoreCase("true");

      if(isUseVendorDriver){
         // only if we are using a native driver do we get the details
         database_type = TIBCOInstaller.silentInstallation.props.getProperty("databaseType");
         TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER","true");

         driver_directory = TIBCOInstaller.silentInstallation.props.getProperty("databaseDriver");
         TIBCOInstaller.setVariable("TIBCO_DRIVER_TYPE", database_type);
         TIBCOInstaller.setVariable("TIBCO_DRIVER_PATH", driver_directory);
         // The match is case-sensitive, unlike the useVendorDriver check. A value such as
         // "oraclethick" stores no OCI path.
         if(database_type.equals("OracleThick")){
            oci_directory = TIBCOInstaller.silentInstallation.props.getProperty("ociDirectory");
            TIBCOInstaller.setVariable("TIBCO_OCI_PATH", oci_directory);
            TIBCOInstaller.setVariable("TIBCO_OCI_PATH_OPTION", "-ociPath");
            TIBCOInstaller.setVariable("TIBCO_OCI_PATH_ARG", oci_directory);
         }
      }else{
         // When the vendor driver is off, the driver type, path and OCI variables are left
         // untouched.
         TIBCOInstaller.setVariable("TIBCO_USE_VENDOR_NATIVE_DRIVER","false");
      }
   }
   
}
