package unnamed;

/**
 * One row of USER_PARAMETERS, filled by AppDatabase.loadParameters.
 */
public class UserParameter {
	public String name;
	public String type;
	public String value;
}
