/*
 * Builds a test window with three form fields stacked in a three-row grid at the top: a plain text
 * field, a directory picker and a choice of three bean types. A button at the bottom prints a line
 * and shows a dialog with Cancel and OK buttons.
 */
package telvabex;

import telvabex.common.BaseDialog;
import telvabex.common.FileNameValueField;
import telvabex.common.NameComboField;
import telvabex.common.NameValueField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ComponentTest extends AppFrame
{
	
	BaseDialog dialog = null;

	private static final long serialVersionUID = -8199105499007294851L;

	public ComponentTest() 
	{
		super();
		init();
	}

	protected void init()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(3,1));
		panel.add(new NameValueField("Database URL:", 10));
		panel.add(new FileNameValueField("Template Directory", 20, FileNameValueField.DIR_ONLY));
		panel.add(new NameComboField("Bean Type", new String[] {"vo", "dao", "pk"}));
		// The dialog is created once here, and every press of the button shows this same instance
		// again.
		dialog = new BaseDialog(this, "Test Dialog", new String[] {"Cancel", "OK"});
		
		JButton button = new JButton("Test dialog");
		
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					System.out.println("showing dialog");
					dialog.setVisible(true);
				}
			}
		);
		getContentPane().add(button, BorderLayout.SOUTH);
		getContentPane().add(panel, BorderLayout.NORTH);
	}

	public static void main(String[] args)
	{
		ComponentTest ct = new ComponentTest();
		ct.startup();
	}


}
