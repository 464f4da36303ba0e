package unnamed;

/**
 * Access rule for one user, remote or interface, with an int access level.
 */
public final class AccessEntry {

  String userName, userDomain;
  String interfaceName;
  String remoteName;

  int accessLevel;

  /**
   * Instantiates a new Access entry.
   *
   * @param userName      the user name
   * @param userDomain    the user domain
   * @param interfaceName the interface name
   * @param remoteName    the remote name
   * @param accessLevel   the access level
   */
  AccessEntry(String userName, String userDomain, String interfaceName, String remoteName, int accessLevel) {
    this.userName = userName;
    this.userDomain = userDomain;
    this.interfaceName = interfaceName;
    this.remoteName = remoteName;
    this.accessLevel = accessLevel;
  }

  /**
   * Picks the first non-null of userName, remoteName, interfaceName in that order, so an entry
   * with a user name always prints as a user entry. With all three null, it returns the unknown
   * marker.
   */
  @Override
  public final String toString() {
    String levelName = AccessLevel.nameOf(accessLevel);
    if (userName != null) {
      // userDomain is not checked and prints as "null" when missing.
      return "user " + userName + " " + userDomain + " " + levelName;
    }
    if (remoteName != null) {
      return "remote " + remoteName + " " + levelName;
    }
    if (interfaceName != null) {
      return "interface " + interfaceName + " " + levelName;
    }
    return "#unknown access entry";
  }
}
