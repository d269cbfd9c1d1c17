/*
 * Tests a SwingWorker subclass through its result, its failures, a timeout and an interruption.
 * Task's construct() sleeps, then either throws its preset failure or returns how many times it
 * has run. finished() records whether it ran on the event thread with the worker already ready,
 * then releases a latch the test waits on. failureOf() unwraps the exception that get() reports.
 */
package telvabex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

import EDU.oswego.cs.dl.util.concurrent.TimeoutException;

/**
 * Job 6: background work with its result, errors, timeout and interruption.
 */
public class SwingWorkerTest
{
	/** Runs construct() with the given delay, then returns the run count or throws the failure. */
	static class Task extends SwingWorker
	{
		long delay;
		long timeout;
		Exception failure;
		/**
		 * Counts completed runs across restarts, so a second start after clear() returns 2.
		 */
		int runs;
		CountDownLatch done = new CountDownLatch(1);
		/**
		 * Volatile because it is written on the event thread and read by the test thread.
		 */
		volatile boolean finishedOnEdt;

		protected Object construct() throws Exception
		{
			Thread.sleep(delay);
			if (failure != null)
				throw failure;
			return Integer.valueOf(++runs);
		}

		protected void finished()
		{
			// True only if finished() runs on the event thread while the worker already reports
			// itself ready.
			finishedOnEdt = SwingUtilities.isEventDispatchThread() && isReady();
			done.countDown();
		}

		/**
		 * With a timeout of 100 and a delay of 10000, get() reports a TimeoutException.
		 */
		public long getTimeout()
		{
			return timeout;
		}
	}

	/**
	 * get() wraps a failure in an InvocationTargetException, so its cause is returned; a normal
	 * result fails the test.
	 */
	static Throwable failureOf(SwingWorker worker) throws InterruptedException
	{
		try
		{
			worker.get();
		}
		catch (InvocationTargetException e)
		{
			return e.getCause();
		}
		fail("get() gave a result");
		return null;
	}

	@Test
	public void resultComesThroughGetAndFinishedRunsOnTheEdtAgainAfterClear() throws Exception
	{
		Task task = new Task();
		task.start();
		assertEquals(Integer.valueOf(1), task.get());
		assertTrue(task.done.await(5, TimeUnit.SECONDS));
		assertTrue(task.finishedOnEdt);

		// A new latch is needed because the first one has already been counted down.
		task.clear();
		task.done = new CountDownLatch(1);
		task.start();
		assertEquals(Integer.valueOf(2), task.get());
		assertTrue(task.done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void failuresTimeoutsAndInterruptionsComeBackFromGet() throws Exception
	{
		Task failing = new Task();
		failing.failure = new IOException("broken");
		failing.start();
		assertTrue(failureOf(failing) instanceof IOException);

		Task slow = new Task();
		slow.delay = 10000;
		slow.timeout = 100;
		slow.start();
		assertTrue(failureOf(slow) instanceof TimeoutException);

		Task interrupted = new Task();
		interrupted.delay = 10000;
		interrupted.start();
		// Interrupts the worker while construct() is still sleeping, so the sleep's
		// InterruptedException comes back through get().
		interrupted.interrupt();
		assertTrue(failureOf(interrupted) instanceof InterruptedException);
	}
}
