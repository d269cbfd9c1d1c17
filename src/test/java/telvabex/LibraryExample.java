package telvabex;

import telvabex.dtree.DynamicTree;
import telvabex.dtree.filebrowser.FileBrowserNodeFactory;
import telvabex.dtree.filebrowser.FileNode;
import telvabex.propertyeditor.PropertyEditorPane;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Example of the library parts: a background-loading file tree over the directory given as the
 * argument, beside a property table showing a small bean.
 */
public class LibraryExample
{
	/**
	 * A small bean: four shown properties and one field of another type.
	 */
	public static class Sample
	{
		private String name = "sample";
		private int count = 3;
		private char[] code = {'a', 'b', 'c'};
		private boolean active = true;
		private double ratio = 0.5;

		public String getName() { return name; }
		public int getCount() { return count; }
		public char[] getCode() { return code; }
		public boolean isActive() { return active; }
		public double getRatio() { return ratio; }
	}

	public static void main(String[] args) throws Exception
	{
		String dir = args.length > 0 ? args[0] : System.getProperty("user.dir");
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new FileNode(dir, null), true);
		DynamicTree tree = new DynamicTree(root, new FileBrowserNodeFactory());
		// JTree shows its root expanded without an event; expanding it again loads the first level.
		tree.collapseRow(0);
		tree.expandRow(0);
		PropertyEditorPane properties = new PropertyEditorPane();
		properties.setData(new Sample());

		JFrame frame = new JFrame("Library example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), properties));
		frame.setSize(800, 400);
		frame.setVisible(true);
	}
}
