/*
 * Task callbacks: executeTask maps input data to a result, onUpdateProcess returns a boolean, and
 * onComplete receives a status and data.
 */
package com.minotro.smartkid.Interface;

public interface IAsyncTask {

	public interface setOnCompeteTask{
		public void onComplete(int status , Object data);
	}

	public interface setOnUpdateProcess{
		public boolean onUpdateProcess(Object data);
	}
	
	public interface Task{
		public Object executeTask(Object data);
	}

}
