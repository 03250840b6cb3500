package com.ibm.ldap.IDSTaskStatus;

/**
 * The console's status area: prints one line to standard output for each status a task posts.
 * Background threads post too, so the methods are synchronized.
 */
public class IDSStatusManager
{
	public synchronized void putReady(String taskName, String message)
	{
		print(taskName, "ready", message);
	}

	public synchronized void putProgress(String taskName, String message)
	{
		print(taskName, "in progress", message);
	}

	public synchronized void putSuccessCompletion(String taskName, String message)
	{
		print(taskName, "done", message);
	}

	public synchronized void putWarningCompletion(String taskName, String message)
	{
		print(taskName, "warning", message);
	}

	public synchronized void putErrorCompletion(String taskName, String message)
	{
		print(taskName, "error", message);
	}

	private void print(String taskName, String state, String message)
	{
		System.out.println("Status of " + taskName + ": " + state + (message == null || message.length() == 0 ? "" : ": " + message));
	}
}
