package telvabex.dtree;

import telvabex.common.SwingWorker;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * A tree whose children are loaded in the background when a branch is expanded.
 */
public class DynamicTree extends JTree
{

	protected Worker worker;
	protected boolean needsUpdating = true;
	protected TreeNodeFactory factory;
	/**
	 * In milliseconds; the two-argument constructor uses 30000, which is 30 seconds.
	 */
	protected int expireTime;
	/**
	 * Maps each node to the time its children were last loaded.
	 */
	protected Hashtable updateAgeMap = new Hashtable();

	private static final long serialVersionUID = 8553153603704217591L;

	public DynamicTree(TreeNode root, TreeNodeFactory factory, int expirationTime)
	{
		// Asks getAllowsChildren, so a directory whose children are not loaded yet can expand.
		super(root, true);
		expireTime = expirationTime;
		this.factory = factory;
		addTreeExpansionListener(
			new TreeExpansionListener()
			{
				public void treeExpanded(TreeExpansionEvent evt)
				{
					treeBranchExpanded(evt);
				}

				public void treeCollapsed(TreeExpansionEvent evt)
				{
					treeBranchCollapsed(evt);
				}
			}
		);
	}

	public DynamicTree(TreeNode root, TreeNodeFactory factory)
	{
		this(root, factory, 30000);
	}

	public void setNeedsUpdating(boolean value)
	{
		needsUpdating = value;
	}
	

	public void treeBranchCollapsed(TreeExpansionEvent evt)
	{
		;
	}

	/**
	 * Reloads the children of the expanded node unless they were loaded
	 * less than expireTime milliseconds ago.
	 */
	public void treeBranchExpanded(TreeExpansionEvent evt)
	{
		AgeInfo ai = null;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)evt.getPath().getLastPathComponent();
		// First expansion of a node records the time and loads its children.
		if ((ai = (AgeInfo)updateAgeMap.get(node)) == null)
		{
			ai = new AgeInfo();
			updateAgeMap.put(node, ai);
		}
		else if (ai.isExpired(expireTime))
		{
			// Expired: the clock restarts at this load, so the next reload comes at least
			// expireTime later.
			updateAgeMap.remove(node);
			updateAgeMap.put(node, new AgeInfo());
		}
		else
			//do nothing
			return;
		
		// Only one load runs at a time. Any earlier worker is interrupted, even one loading a
		// different node.
		stopWorker();
		// Without a factory the time is still recorded, but nothing is loaded.
		if (factory != null)
		{
			startWorker(factory, node);
		}
	}

	protected void startWorker(TreeNodeFactory factory, DefaultMutableTreeNode node)
	{
		worker = new Worker(node, factory, this);
		worker.start();
	}
	
	protected void stopWorker()
	{
		if (worker != null)
			worker.interrupt();
	}
	
	static class Worker extends SwingWorker
	{
		DefaultMutableTreeNode node;
		TreeNodeFactory fac;
		DynamicTree dt;
		public Worker(DefaultMutableTreeNode node, TreeNodeFactory fac, DynamicTree dt)
		{
			this.node = node;
			this.fac = fac;
			this.dt = dt;
		}
		
		/* (non-Javadoc)
		 * @see telvabex.common.SwingWorker#construct()
		 */
		public Object construct() throws Exception
		{
			return fac.createChildren(node.getUserObject());
		}


		public void finished()
		{
			// Clears the reference only if no newer worker has replaced this one in the meantime.
			if (dt.worker == this)
				dt.worker = null;
			
			try
			{
				// get() comes first, so a failed or interrupted load keeps the old children.
				DefaultMutableTreeNode[] children = (DefaultMutableTreeNode[])get();
				node.removeAllChildren();
				for (int i = 0 ; i < children.length; i++)
				{
					node.insert(children[i], i);
				}
				DefaultTreeModel model = (DefaultTreeModel)dt.getModel();
				// Makes the tree redraw the whole subtree under node.
				model.nodeStructureChanged(node);
				System.out.println("node structure changed " + node);
			}
			catch (InvocationTargetException ix)
			{
				// Not counted as loaded, so the next expansion loads the node again.
				dt.updateAgeMap.remove(node);
				ix.printStackTrace();
			}
			catch (InterruptedException x)
			{
				// Restores the interrupt flag that catching the exception cleared.
				Thread.currentThread().interrupt();
			}
		}
		
	}
	public static class AgeInfo
	{
		long start;
		public AgeInfo()
		{
			start = System.currentTimeMillis();
		}
		
		public long getAge()
		{
			return System.currentTimeMillis() - start;
		}
		
		public boolean isExpired(int exprTime)
		{
			// Strictly greater: an age of exactly exprTime milliseconds is not yet expired.
			if (System.currentTimeMillis() - start > exprTime)
			{
				return true;
			}
			return false;
		}
	}

}
