package telvabex.common;

import EDU.oswego.cs.dl.util.concurrent.Callable;
import EDU.oswego.cs.dl.util.concurrent.FutureResult;
import EDU.oswego.cs.dl.util.concurrent.TimedCallable;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a separate thread, stores its outcome in this
 * FutureResult and then calls finished() on the AWT event dispatching thread.
 */
public abstract class SwingWorker extends FutureResult implements Runnable
{
	protected Thread thread;
	
	protected abstract Object construct() throws Exception;
	protected void finished() { }
	
	/**
	 * Override to enforce timeouts.
	 * @return -- the timeout period. Defaults to 0, meaning none will be enforced
	 **/
	public long getTimeout() { return 0; }
	
	/**
	 * Computes the result via construct(), wrapped in a TimedCallable when
	 * getTimeout() is non-zero, and then schedules finished() on the
	 * event dispatching thread.
	 **/
	public void run()
	{
		Callable task = new Callable() 
		{
			public Object call() throws Exception 
			{
				return construct();
			}
		};
		
		Runnable doFinished = new Runnable() 
		{
			public void run() { finished(); }
		};
		
		long msecs = getTimeout();
		// Any non-zero value wraps construct() in a TimedCallable.
		if (msecs != 0) 
		{
			task = new TimedCallable(task, msecs); 
		} 
		
		// setter(task) stores the result or the thrown exception in this FutureResult. It runs on
		// the calling thread, which is the worker thread when run through start().
		setter(task).run();
		// finished() is queued only after the result is stored, so get() inside finished() does
		// not block.
		SwingUtilities.invokeLater(doFinished);
	}
	
	/**
	 * Starts the worker thread, creating it first if needed.
	 **/
	public synchronized void start()
	{
		// The thread is reused once created. A Thread can only be started once, so call clear()
		// before starting again.
		if (thread == null)
			thread = new Thread(this);
		thread.start();
	}

	


	/**
	 * Interrupts the underlying thread, if any, and sets the 
	 * exception of the result to an InterruptedException.
	 **/
	public synchronized void interrupt()
	{
		if (thread != null)
		{
			try { thread.interrupt(); } catch (Exception ex) { }
		}
		// Called even when there is no thread, so get() reports an InterruptedException.
		setException(new InterruptedException());
	}

	/**
	 *  Resets the result and forgets the worker thread.
	 **/
	public synchronized void clear()
	{
		// Resets the result and drops the thread so that start() creates a new one.
		super.clear();
		thread = null;
	}

}
