package unnamed;

public class RecordEntry {

	public String name;
	public long time;
	public int count;
	public String content;
}
