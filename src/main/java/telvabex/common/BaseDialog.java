/*
 * Builds a modal dialog, owned by the given frame, with a row of buttons along its bottom edge.
 * Every button shares this dialog as its listener, so a click on any of them only hides the
 * dialog, and the same dialog can be shown again.
 */
package telvabex.common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog with one button for each label; each button closes it.
 */
public class BaseDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = -6620934113851749472L;

	public BaseDialog(Frame owner, String title, String[] buttonLabels)
	{
		super(owner, title, true);
		JPanel buttons = new JPanel();
		for (int i = 0; i < buttonLabels.length; i++)
		{
			JButton button = new JButton(buttonLabels[i]);
			button.addActionListener(this);
			buttons.add(button);
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// The dialog is packed first, so its size is known when it is centred on the owner.
		pack();
		setLocationRelativeTo(owner);
	}

	public void actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
}
