/*
 * Extends the labelled text field with a "..." button that opens a file chooser near the path
 * already typed and writes the chosen absolute path back through setValue. The superclass
 * constructor calls this class's init, so the row and button exist before these constructors set
 * type or dirOnly. Both are read only when the button is clicked. A positive type picks the
 * chooser's selection mode; otherwise dirOnly decides.
 */
package telvabex.common;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A labelled text field with a browse button that opens a file chooser.
 */
public class FileNameValueField extends NameValueField implements ActionListener
{
	/**
	 * Assigned by init while the superclass constructor runs, so giving this field an initializer
	 * would overwrite the button after it is built.
	 */
	protected JButton browseButton;
	
	protected boolean dirOnly;
	
	/**
	 * Stays -1 when the boolean constructor is used, which makes actionPerformed fall back to
	 * dirOnly.
	 */
	protected int type = -1;
	
	public static final int FILE_ONLY = 1;
	public static final int DIR_ONLY = 2;
	public static final int BOTH_FILE_AND_DIR = 3;
	
	
	protected JFileChooser fileChooser;
	
	private static final long serialVersionUID = -2212011267873207416L;

	/**
	 * @param fieldLabel
	 * @param fieldSize
	 * @param type one of FILE_ONLY, DIR_ONLY or BOTH_FILE_AND_DIR
	 */
	public FileNameValueField(String fieldLabel, int fieldSize, int type)
	{
		super(fieldLabel, fieldSize);
		this.type = type;
	}
	
	/**
	 * @param fieldLabel
	 * @param fieldSize
	 */
	public FileNameValueField(String fieldLabel, int fieldSize)
	{
		this(fieldLabel, fieldSize, FILE_ONLY);
	}

	public FileNameValueField(String fieldLabel, int fieldSize, boolean dirOnly)
	{
		super(fieldLabel, fieldSize);
		this.dirOnly = dirOnly;
	}

	protected void init(String fieldLabel, int fieldSize)
	{
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// Unlike the superclass, the label here gets no fixed 150-pixel width.
		if (fieldLabel != null)
		{
			name = new JLabel(fieldLabel, JLabel.LEFT);
			add(name);
			add(Box.createHorizontalGlue());
		}
		value = new JTextField( fieldSize > 0 ? fieldSize : 10);
		browseButton = new JButton("...");
		
		// The text field and button share an inner panel with a 5-pixel gap, so the glue only
		// separates the label from that pair.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		
		panel.add(value);
		
		panel.add(Box.createRigidArea(new Dimension(5,0)));
		
		panel.add(browseButton);
		browseButton.addActionListener(this);
		add( panel);
	}
	
	/**
	 * Sets the dirOnly.
	 * @param dirOnly The dirOnly to set
	 */
	public void setDirOnly(boolean dirOnly)
	{
		this.dirOnly = dirOnly;
	}

	/**
	 * Returns the dirOnly.
	 * @return boolean
	 */
	public boolean isDirOnly()
	{
		return dirOnly;
	}

	/**
	 * Returns the type.
	 * @return int
	 */
	public int getType()
	{
		return type;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Picks the starting folder. An empty field gives user.home and an existing directory is
		// used as is. Anything else falls back to its parent if that is a directory, else to
		// user.home. For example, a file "docs/a.txt" opens in "docs".
		String curDir=getValue();
		if (curDir == null || curDir.trim().length() <= 0)
		{
				curDir = System.getProperty("user.home");
		}
		else
		{
			File f = new File(curDir);
			if (!f.isDirectory())
			{ 
				curDir = f.getParent();
				if(curDir == null || !new File(curDir).isDirectory())
					curDir = System.getProperty("user.home");
			}
		}
		// Created on the first click and reused, so later clicks keep its other state and reset
		// only the directory and mode.
		if (fileChooser == null)
		{
			fileChooser = new JFileChooser();
		}
		fileChooser.setCurrentDirectory(new File(curDir));
		// A positive type outside 1 to 3 leaves the mode from the previous click, or the chooser's
		// default on the first.
		if (getType() > 0)
		{
			switch(getType())
			{
				case FILE_ONLY:
					fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					break;
				case DIR_ONLY:
					fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					break;
				case BOTH_FILE_AND_DIR:
					fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					break;
			}
		}
		else if (isDirOnly())
		{
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		else
		{
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		int returnValue = fileChooser.showOpenDialog(this);
		
		if (returnValue == JFileChooser.APPROVE_OPTION)
		{
			// Goes through validate, so a subclass that rejects the path leaves the text
			// unchanged.
			setValue(fileChooser.getSelectedFile().getAbsolutePath());
		}
	}
}
