// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.transferobjects.controls;

import java.io.Serializable;

/**
 * A user account with its profile and the client's connection data.
 */
public class UserTO implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String password;
    private String name;
    private String surname;
    private String email;
    private String institute;
    private String address1;
    private String address2;
    private String town;
    private String zipCode;
    private String state;
    private String country;
    private String phoneNumber;
    private String fax;
    private String origin;
    private String internetSite;
    private String dnsName;
    private String environment;

    public UserTO() {
    }

    public UserTO(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /** Returns an independent copy of this user. */
    public UserTO createClone() {
        try {
            return (UserTO) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setInternetSite(String internetSite) {
        this.internetSite = internetSite;
    }

    public void setDnsName(String dnsName) {
        this.dnsName = dnsName;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
