package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOUDDIDefaultServerNewUIPanel;
import com.tibco.dialoglibrary.TIBCOUDDIDefaultServerPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.util.Iterator;
import java.util.Set;

/**
 * Display install time prompts for TIBCO UDDI Registry.
 * The panel will prompt for creating a default UDDI server
 */
public class TIBCOUDDICreateDefaultServerPanel extends TIBCOUniversalInstallerAction
{
 
   /**
    * True creates the server.
    */
   private boolean isCreateServer = true;

   
   /**
    * The method called by the Universal Installer to make use of this
    * helper class
    * 
    * @param dspo  Product containing this feature
    */
   public void run(TIBCODynamicSuiteProductObject dspo)
   {
      // Reset so the console path's NEXT or CANCEL reflects only this panel.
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
      
      // isCreateServer starts as true. If installerMode is none of 0, 1 or 2, the server is still
      // created and Tomcat enabled.
      if(isCreateServer){
         // The UDDI Server is to be created. This means using Tomcat
         TIBCOInstaller.setVariable("tibco.uddi.create.server", "true");
         _enableTomcatFeature();
      } else {
         // Don't create the server
         TIBCOInstaller.setVariable("tibco.uddi.create.server", "false");
         _disableTomcatFeature();
      }
   }
   
   
   /**
    * Launch the graphical representation of this helper class
    */
   private void _doGUI()
   {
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
         TIBCOUDDIDefaultServerNewUIPanel uddiServerNewUIPanel = new TIBCOUDDIDefaultServerNewUIPanel();
         uddiServerNewUIPanel.setVisible(true);

         // The radio button is read after setVisible returns and before dispose, while the panel's
         // components are still available.
         isCreateServer = uddiServerNewUIPanel.getRadioButtonYES().isSelected();
         
         uddiServerNewUIPanel.dispose();
      } else {
         TIBCOUDDIDefaultServerPanel uddiServerPanel = new TIBCOUDDIDefaultServerPanel();
         uddiServerPanel.setVisible(true);

         isCreateServer = uddiServerPanel.getRadioButtonYES().isSelected();
         uddiServerPanel.dispose();
      }
   }


   /**
    * Launch the text console representation of this helper class
    */
   private void _doConsole()
   {
      TIBCOConsoleUI console = new TIBCOConsoleUI();
      
      console.printLine();
      console.printTitle("TIBCO Universal Installer - UDDI Server");
      console.printLine();
      
      String result = console.askYesNo("Do you want to create a default server?", "No");
      // Only the exact answer "Yes" creates the server. The default answer is No.
      isCreateServer = result.equals("Yes");
      
      console.printLine();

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
      // A missing createDefaultServer key creates the server, as the dialog's default does. The
      // value is compared ignoring case.
      isCreateServer = TIBCOInstaller.silentInstallation.props.getProperty("createDefaultServer", "true").equalsIgnoreCase("true");
   }
   
   /**
    * Disable (turn off) the Tomcat Product.
    * This will be called only if the user chooses not to
    * create the UDDI server.
    */
   private void _disableTomcatFeature(){
      // Every feature named exactly "Tomcat" is processed. Its related units are matched by equals
      // against TIBCOInstaller.assemblyObjects, so a unit not found there is not disabled. The
      // cost is related units times assembly objects.
      Set<TIBCODynamicSuiteProductObject> mySet;
      Iterator<TIBCODynamicSuiteProductObject> iter;
      TIBCODynamicSuiteProductObject val;
      
   
      //loop through feature objects
      for(TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects){
         //get feature names and check for match
         if(installFeature.getName().equals("Tomcat")){
            //our tomcat feature was found, now we'll need to loop through it's related
            //products and set them as disabled
            installFeature.setIsSelected(false);
            mySet = installFeature.getRelUnits();
            iter = mySet.iterator();
            
            
            //now we'll loop through related units, find a match,
            //and set the "enabled" flag to false.
            while(iter.hasNext()){
            
               //get the next tomcat object
               val = iter.next();
            
               //now that we have objects(products), we'll need to loop through
               //all of our products, searching for a match
               for(TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects){
                  //is our object there, if so then set it as disabled
                  if(val.equals(dspo)){
                     // The inner loop does not stop at the first match, so every equal product is
                     // disabled.
                     dspo.setIsEnabled(false);
                  }                     
               }
            }
         }
      }
   }

   /**
    * Enable (turn on) the Tomcat Product.
    * This will be called only if the user chooses to
    * create the UDDI server.
    */
   private void _enableTomcatFeature(){
      // This mirrors _disableTomcatFeature. Only products equal to a related unit of a "Tomcat"
      // feature are enabled; other products keep their state.
      Set<TIBCODynamicSuiteProductObject> mySet;
      Iterator<TIBCODynamicSuiteProductObject> iter;
      TIBCODynamicSuiteProductObject val;
      
   
      //loop through feature objects
      for(TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects){
         //get feature names and check for match
         if(installFeature.getName().equals("Tomcat")){
            //our tomcat feature was found, now we'll need to loop through it's related
            //products and set them as enabled
            installFeature.setIsSelected(true);
            mySet = installFeature.getRelUnits();
            iter = mySet.iterator();
            
            
            //now we'll loop through related units, find a match,
            //and set the "enabled" flag to true.
            while(iter.hasNext()){
            
               //get the next tomcat object
               val = iter.next();
            
               //now that we have objects(products), we'll need to loop through
               //all of our products, searching for a match
               for(TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects){
                  //is our object there, if so then set it as enabled
                  if(val.equals(dspo)){
                     dspo.setIsEnabled(true);
                  }                     
               }
            }
         }
      }
   }
   
}
