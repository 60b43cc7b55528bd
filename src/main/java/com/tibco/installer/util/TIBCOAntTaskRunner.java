package com.tibco.installer.util;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * Produces no result value. String is the type of the intermediate messages.
 */
public class TIBCOAntTaskRunner extends SwingWorker< Void, String >  {
	
	private final Project antProject;
	private final InfoPublisher infoPublisher;
	private File bfile;
	private String buildTarget;

	
	/**
	 * Task runner constructor
	 */
	public TIBCOAntTaskRunner(final Project p, final InfoPublisher i) {
		this.antProject = p;
		this.infoPublisher = i;
	}
	
	@Override
	protected Void doInBackground() throws Exception {
			// bfile and buildTarget must be set before execute() or runTask(). Both are used
			// without a null check.
			try
			{			
				//Fire build started event
				antProject.fireBuildStarted();
				//Initialize the ant project, preparing it for use
				antProject.init();
				//Instantiate a ProjectHelper, Creates a wrapper for the proper object
				ProjectHelper helper = ProjectHelper.getProjectHelper();
					    
				// The helper is registered under the reference name Ant uses for the active
				// ProjectHelper, before the build file is parsed.
				antProject.addReference("ant.projectHelper", helper);
				helper.parse(antProject, bfile);
				
				antProject.executeTarget(buildTarget);
				antProject.fireBuildFinished(null);
				
				TIBCOLog.debug("::INFO::", "Finished running ant target  '" + buildTarget + "' on ant script: '"+ bfile.getAbsolutePath()+ "'", TIBCOAntTaskRunner.class);
			}
			catch (final BuildException e)
			{
				
				TIBCOLog.debug("::ERROR::", "BuildException encountered while running ANT target: " + buildTarget+ "::" + e.getMessage(), TIBCOAntTaskRunner.class);
				
				// A BuildException is logged and passed to listeners, not rethrown. Any other
				// exception leaves doInBackground and is reported by SwingWorker through get().
				antProject.fireBuildFinished(e);
			}
		return null;
	}
	
	/**
	 * Nothing is signalled on completion.
	 */
	@Override
	protected void done() {
		
	}
	
	@Override
	protected void process(final List<String> infoList)
	{
		//get the latest message from the list
		Vector<String> list = new Vector<String>(infoList); 
		infoPublisher.publishMessage(list.lastElement());
	}
	
	public File getBfile()
	{
		return bfile;
	}
	
	public void setBfile(File bf)
	{
		this.bfile = bf;
	}
	
	public String getBuildTarget()
	{
		return buildTarget;
	}
	
	public void setBuildTarget(String bt)
	{
		this.buildTarget = bt;
	}
	
	
	/**
	 * Run the Ant buildfile and perform the build target
	 */
	public void runTask() {

		
		// Same steps as doInBackground, but run synchronously on the calling thread.
		try
		{			
			//Fire build started event
			antProject.fireBuildStarted();
			//Initialize the ant project, preparing it for use
			antProject.init();
			//Instantiate a ProjectHelper, Creates a wrapper for the proper object
			ProjectHelper helper = ProjectHelper.getProjectHelper();
			    
			antProject.addReference("ant.projectHelper", helper);
			helper.parse(antProject, bfile);
			
			antProject.executeTarget(buildTarget);
			antProject.fireBuildFinished(null);
			
			TIBCOLog.debug("::INFO::", "Finished running ant target  '" + buildTarget + "' on ant script: '"+ bfile.getAbsolutePath()+ "'", TIBCOAntTaskRunner.class);
		}
		catch (final BuildException e)
		{
			TIBCOLog.debug("::ERROR::", "BuildException encountered while running ANT target: " + buildTarget+ "::" + e.getMessage(), TIBCOAntTaskRunner.class);
			antProject.fireBuildFinished(e);
		}
	}
}
