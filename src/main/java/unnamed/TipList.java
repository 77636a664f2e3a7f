package unnamed;

import java.util.List;

public class TipList {
	
	public String name;
	public long time;
    public List items;
}
