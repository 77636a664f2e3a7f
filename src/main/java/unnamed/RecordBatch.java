package unnamed;

import java.util.List;

public class RecordBatch {
	
	public String name;
	public long time;
    public List items;
}
