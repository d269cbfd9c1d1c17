package telvabex;

import javax.swing.JFrame;

/**
 * The program's main window: startup() sizes and shows it, and closing it ends the program.
 */
public class AppFrame extends JFrame
{
	private static final long serialVersionUID = 4316502274957392836L;

	public AppFrame()
	{
		super();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Sizes the window to its contents and shows it.
	 */
	public void startup()
	{
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
