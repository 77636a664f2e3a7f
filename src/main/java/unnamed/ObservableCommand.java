/*
 * Observable base for commands: it carries a command type (1 unless a subclass changes it) and an
 * arbitrary data object.
 */
package unnamed;

import java.util.Observable;

public class ObservableCommand extends Observable {
	
	private Object data;
	
	protected int commandType;
	
	public ObservableCommand(){
		super();
		commandType = 1;
	}
	
	public void setData(Object data){
		this.data = data;
	}
	
	/**
	 * java.util.Observable notifies only while its changed flag is set, and clears the flag
	 * afterwards, so setting it here makes every call reach the observers.
	 */
	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
	
	public Object getData(){
		return data;
	}
	
	public int getCommandType(){
		return commandType;
	}
}
