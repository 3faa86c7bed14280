/*
 * Pairs a user id and email with an access level that can be changed. Ordering, equality and
 * hashing all use the email only, so two roles with the same email count as the same user. Helpers
 * return the level in different letter cases.
 */
package app.core;

import java.util.Objects;

public class UserRole implements Comparable<UserRole> {

	private final Integer userId;
	private final String email;
	private String accessLevel;

	public UserRole(Integer userId, String email, String accessLevel) {
		this.userId = userId;
		this.email = email;
		this.accessLevel = accessLevel;
	}

	@Override
	public int compareTo(UserRole other) {
		// Case-sensitive String ordering, consistent with equals, which also compares email only.
		return this.email.compareTo(other.email);
	}

	public String getAccessLevel() {
		return accessLevel;
	}

	public String getCapitalizedAccessLevel() {
		// accessLevel must not be null or empty, since substring fails on an empty string.
		// Example: "viewer" becomes "Viewer".
		String restAccessLevel = accessLevel.substring(1);
		return String.format("%s%s", accessLevel.substring(0, 1).toUpperCase(), restAccessLevel);
	}

	public String getEmail() {
		return email;
	}

	public String getLowerAccessLevel() {
		return accessLevel.toLowerCase();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass is compared, so a subclass instance never equals a UserRole.
		if (o == null || getClass() != o.getClass()) return false;
		UserRole that = (UserRole) o;
		return this.email.equals(that.email);
	}

	public Integer getUserId() {
		return userId;
	}

	public void setAccessLevel(String accessLevel) {
		this.accessLevel = accessLevel;
	}

	@Override
	public int hashCode() {
		return Objects.hash(email);
	}

	@Override
	public String toString() {
		return "UserRole{" +
				"userId=" + userId +
				", email='" + email + '\'' +
				", accessLevel='" + accessLevel + '\'' +
				'}';
	}
}
