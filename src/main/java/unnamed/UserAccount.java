/*
 * Bean for one user account stored on the device. Each private field has a setter, and every field
 * except deviceId has a getter. Nothing is checked or derived: values are kept exactly as set.
 * lastSync, lastLogin and id are boxed, so they read as null until set, while grade and themeId
 * read as 0.
 */
package unnamed;

public class UserAccount {
	/**
	 * Null until set, so a caller unboxing getLastSync(), as in a "> 0" check, must call
	 * setLastSync first; the tests set 0L before waiting for a positive value.
	 */
	private Long lastSync;
	private Long lastLogin;
	private int themeId;
	private int grade;
	private Integer id;
	private String alias;
	private String name;
	private String lastCourseCode;
	/**
	 * Write-only here: no getter reads it back.
	 */
	private String deviceId;
	private String lastCourseName;
	/**
	 * Kept as entered; the tests expect getPassword() to return the typed password after a change.
	 */
	private String password;
	private String phone;
	private String email;

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getGrade() {
		return grade;
	}

	public void setLastLogin(Long lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public void setLastSync(Long lastSync) {
		this.lastSync = lastSync;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLastCourseName(String lastCourseName) {
		this.lastCourseName = lastCourseName;
	}

	public String getLastCourseName() {
		return lastCourseName;
	}

	public void setLastCourseCode(String lastCourseCode) {
		this.lastCourseCode = lastCourseCode;
	}

	public String getLastCourseCode() {
		return lastCourseCode;
	}
	
	public Long getLastLogin() {
		return lastLogin;
	}
	
	public Long getLastSync() {
		return lastSync;
	}
	
	public int getThemeId() {
		return themeId;
	}
}
