/*
 * Spring JDBC repository for user accounts and their linked rows: GHN_USER, role mappings,
 * organization and department mappings, roles and features. Writes bind bean properties through
 * NamedParameterJdbcTemplate. Most reads use positional parameters on JdbcTemplate and fill User,
 * UserUI, Role or FeatureMaster by matching column names to property names. Every JDBC call runs
 * inside a try block that rethrows failures as GHNDataAccessException, often with a message built
 * from messageSource. Reads are cached in the manageUsers cache, and methods that change data
 * evict all of its entries so later reads go back to the database.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "manageUsers")
public class UserDaoImpl implements UserDao {
    /**
     * Runs the positional-parameter queries and updates, including the delete, block and count
     * statements.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    /**
     * Runs the statements whose :name placeholders are filled from bean getters or a map, and the
     * insert that returns a generated key.
     */
    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    /**
     * Only passed to CustomExceptionMessages to build the localized text of list and object lookup
     * errors.
     */
    @Autowired
    private MessageSource messageSource;

    /**
     * Inserts one user with ENABLED fixed to 1 and returns the generated ID. Every manageUsers
     * entry is evicted because cached user lists no longer match the table.
     */
    @CacheEvict(allEntries = true)
    public int save(User user) throws GHNDataAccessException {
        int id = 0;
        try {
            KeyHolder keyHolder = new GeneratedKeyHolder();
            // BeanPropertySqlParameterSource reads getters when the statement binds, not here. The
            // password replaced on the next line is therefore the encrypted one that gets
            // inserted.
            final SqlParameterSource userParameters = new BeanPropertySqlParameterSource(user);
            // This mutates the caller's User, so afterwards its password field holds the encrypted
            // value, not the text that was passed in.
            user.setPassword(Commons.encryptPassword(user.getPassword()));

            namedParameterJdbcTemplate.update(
                    "INSERT INTO GHN_USER(" +
                            "USER_NAME," +
                            "USER_FIRST_NAME," +
                            "USER_LAST_NAME," +
                            "PASSWORD," +
                            "SECONDARY_EMAIL," +
                            "MOBILE," +
                            "LANDLINE_NUMBER," +
                            "EXTENSION," +
                            "FAX," +
                            "DESIGNATION," +
                            "ENABLED," +
                            "CREATED_USER_ID," +
                            "UPDATED_USER_ID, EMAIL_TRIG_ENABLED)" +
                            "VALUES(" +
                            ":userName," +
                            ":userFirstName," +
                            ":userLastName," +
                            ":password," +
                            ":secondaryEmail," +
                            ":mobile," +
                            ":landlineNumber," +
                            ":extension," +
                            ":fax," +
                            ":designation," +
                            "1," +
                            ":createdUserId," +
                            ":updatedUserId,:emailChecked)", userParameters,keyHolder);
            id = keyHolder.getKey().intValue() ;
        } catch (RuntimeException e) {
            throw new GHNDataAccessException("Error Saving User", e);
        }
        return id;
    }

    /**
     * With no arguments, the cached result is stored under the empty-argument key of manageUsers
     * until a write evicts the cache.
     */
    @Cacheable
    public List<User> listAll()throws GHNDataAccessException {
        List<User> listUser = new ArrayList<>();
        try {
            // SELECT * is mapped column by column, so a column such as USER_FIRST_NAME fills
            // userFirstName, and columns with no matching property are skipped.
            listUser = jdbcTemplate.query("SELECT * FROM GHN_USER", new  BeanPropertyRowMapper(User.class));
        } catch (RuntimeException r) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Users", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return listUser;
    }

    @Cacheable
    public List<Role> listCustomRoles()throws GHNDataAccessException{
        List<Role> list = new ArrayList<>();
        try{
            list = jdbcTemplate.query("SELECT * FROM GHN_ROLE",new BeanPropertyRowMapper(Role.class));
        }catch (RuntimeException r){
            // The message key is chosen by the entity label ("Roles") together with messageSource,
            // so the text can be localized.
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Roles", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return list;
    }
    /**
     * Creates a user and links it to the role whose ROLE column equals userRole. This takes three
     * statements in order: insert the user, look up the role ID, then insert the mapping.
     */
    @CacheEvict(allEntries = true)
    public void save(User user,String userRole) throws GHNDataAccessException{
        try {
            // The password is encrypted before the parameter source is created, so the stored
            // PASSWORD is the encrypted form.
            user.setPassword(Commons.encryptPassword(user.getPassword()));
            SqlParameterSource userParameters = new BeanPropertySqlParameterSource(user);
            KeyHolder keyHolder = new GeneratedKeyHolder();
            namedParameterJdbcTemplate.update("INSERT INTO GHN_USER(" +
                    "USER_NAME," +
                    "USER_FIRST_NAME," +
                    "USER_LAST_NAME," +
                    "PASSWORD," +
                    "SECONDARY_EMAIL," +
                    "MOBILE," +
                    "LANDLINE_NUMBER," +
                    "EXTENSION," +
                    "FAX," +
                    "DESIGNATION," +
                    "ENABLED," +
                    "CREATED_USER_ID," +
                    "UPDATED_USER_ID, EMAIL_TRIG_ENABLED)" +
                    "VALUES(" +
                    ":userName," +
                    ":userFirstName," +
                    ":userLastName," +
                    ":password," +
                    ":secondaryEmail," +
                    ":mobile," +
                    ":landlineNumber," +
                    ":extension," +
                    ":fax," +
                    ":designation," +
                    "1," +
                    ":createdUserId," +
                    ":updatedUserId,:emailChecked)", userParameters, keyHolder);

            // queryForObject expects exactly one row. An unknown role name raises
            // EmptyResultDataAccessException, and this happens after the user insert has already
            // run. Whether that insert is kept then depends on any enclosing transaction.
            int parentRoleId = jdbcTemplate.queryForObject("SELECT ID FROM GHN_ROLE WHERE ROLE = ? ",new Object[]{userRole},Number.class).intValue();
            // The generated user ID is read from the first insert and becomes the mapping's
            // USER_ID.
            int userId = keyHolder.getKey().intValue();
            UserRoleMapping userRoleMapping = new UserRoleMapping();
            // The mapping row is recorded with 0 as both creator and updater, not the caller's
            // IDs.
            userRoleMapping.setCreatedUserId(0);
            userRoleMapping.setUpdatedUserId(0);
            userRoleMapping.setGhnRoleId(parentRoleId);
            userRoleMapping.setGhnUserId(userId);
            SqlParameterSource userRoleParameterSource = new BeanPropertySqlParameterSource(userRoleMapping);
            namedParameterJdbcTemplate.update("INSERT INTO GHN_USER_ROLE_MAPPING(" +
                    "USER_ID," +
                    "ROLE_ID," +
                    "CREATED_USER_ID," +
                    "UPDATED_USER_ID)" +
                    "VALUES(" +
                    ":ghnUserId," +
                    ":ghnRoleId," +
                    ":createdUserId," +
                    ":updatedUserId)", userRoleParameterSource);
        } catch (RuntimeException e) {
            throw new GHNDataAccessException("Error Saving", e);
        }
    }

    /**
     * Tests USER_NAME, not any email column. COUNT always returns exactly one row, so
     * queryForObject never hits the empty-result case here. A count of 0 gives false, and anything
     * above 0 gives true.
     */
    public boolean isEmailExists(String emailId) throws GHNDataAccessException {
        try {
            int count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_USER WHERE USER_NAME = ?", new Object[]{emailId}, Number.class).intValue();
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }

    /**
     * Returns one row per user and role pair. Users without a role mapping are dropped by the
     * inner joins, and a user with two roles appears twice.
     */
    @Cacheable
    public List<User> listUsers() throws GHNDataAccessException{
        List<User> listUsers = new ArrayList<>();
        try {
            // The role name is aliased as USER_FIRST_NAME, so the mapper puts it into
            // userFirstName. Read that field as the role, not a name, for these results.
            listUsers = jdbcTemplate.query("SELECT RL.ROLE AS USER_FIRST_NAME,U.USER_NAME,U.PRIMARY_EMAIL,U.ID FROM GHN_USER U,GHN_USER_ROLE_MAPPING R,GHN_ROLE RL WHERE U.ID = R.USER_ID AND R.ROLE_ID = RL.ID", new BeanPropertyRowMapper(User.class));
        }catch (RuntimeException r){
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Users", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return listUsers;
    }

    /**
     * Overwrites every listed column of the row whose ID equals user.getId(). ENABLED is forced
     * back to 1, so editing a blocked user also re-enables it.
     */
    @CacheEvict(allEntries = true)
    public void edit(User user) throws GHNDataAccessException {
        // Encryption happens outside the try block, so an exception from Commons.encryptPassword
        // reaches the caller unwrapped. The value on the bean is encrypted as given, so callers
        // supply the plain password.
        user.setPassword(Commons.encryptPassword(user.getPassword()));
        SqlParameterSource updatedUserParams = new BeanPropertySqlParameterSource(user);
        try {
            namedParameterJdbcTemplate.update("UPDATE GHN_USER SET " +
                    "USER_NAME = :userName," +
                    "USER_FIRST_NAME = :userFirstName," +
                    "USER_LAST_NAME = :userLastName," +
                    "USER_MIDDLE_NAME = :userMiddleName," +
                    "SECONDARY_EMAIL = :secondaryEmail," +
                    "MOBILE = :mobile," +
                    "PASSWORD = :password," +
                    "PHONE = :phone," +
                    "FAX = :fax," +
                    "ENABLED = 1," +
                    "CREATED_USER_ID = :createdUserId," +
                    "UPDATED_USER_ID = :updatedUserId, " +
                    "EMAIL_TRIG_ENABLED = :emailChecked " +
                    "WHERE ID = :id", updatedUserParams);
        } catch (RuntimeException e) {
            throw new GHNDataAccessException("Error in updating user", e);
        }
    }

    /**
     * The first array alone drives the deletes. All role mappings are removed first, then all
     * users, so no mapping row is left pointing at a deleted user ID. Everything runs through the
     * same try, so a failure midway leaves the earlier deletes in place unless a transaction spans
     * the call.
     */
    @CacheEvict(allEntries = true)
    public void delete(Integer[] ids,String[] emailArray) throws GHNDataAccessException {
        try {
            for(Integer userId : ids){
                jdbcTemplate.update("DELETE FROM GHN_USER_ROLE_MAPPING WHERE USER_ID = ?",new Object[]{userId});
            }
            for(Integer i : ids) {
                jdbcTemplate.update("DELETE FROM GHN_USER WHERE ID = ?", new Object[]{i});
            }
        }catch (RuntimeException e){
            throw new GHNDataAccessException("Error in deleting user",e);
        }
    }

    /**
     * No matching row returns the blank UserUI built here, not null. Callers can only tell a miss
     * by its empty fields. Other failures are wrapped and rethrown.
     */
    public UserUI getUserById(int id) throws GHNException {
        UserUI user = new UserUI();
        try {
            // For example, getUserById(12) returns the GHN_USER row with ID 12 mapped into UserUI,
            // or the blank object when no such row exists.
            user = (UserUI) jdbcTemplate.queryForObject("SELECT * FROM GHN_USER WHERE ID =?", new BeanPropertyRowMapper(UserUI.class), new Object[]{id});
        }catch (EmptyResultDataAccessException e){
                e.printStackTrace();
        }catch (RuntimeException e){
            e.printStackTrace();
            throw new GHNDataAccessException(e);
        }
        return user;
    }

    /**
     * Sets ENABLED to 0. An ID with no row updates nothing and raises no error. unblockUser below
     * does the reverse with 1.
     */
    @CacheEvict(allEntries = true)
    public void blockUser(int id) throws GHNDataAccessException {
        try {
            jdbcTemplate.update("UPDATE GHN_USER SET ENABLED = 0 WHERE ID = ?",new Object[]{id});
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }

    @CacheEvict(allEntries = true)
    public void unblockUser(int id) throws GHNDataAccessException {
        try {
            jdbcTemplate.update("UPDATE GHN_USER SET ENABLED = 1 WHERE ID = ?",new Object[]{id});
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }

    @CachePut("manageUsers")
    public int getUserId(String userName)throws GHNDataAccessException {
        int userId = 0;
        try{
            // A user name with no row makes queryForObject throw, so an unknown name becomes
            // GHNDataAccessException, never a 0 result.
            userId = jdbcTemplate.queryForObject("SELECT ID FROM GHN_USER WHERE USER_NAME=?", new Object[]{userName},Number.class).intValue();
        }catch (RuntimeException e){
            throw new GHNDataAccessException(e);
        }
        return userId;
    }

    @CachePut("manageUsers")
    public int getUserRoleId(int userId) throws GHNDataAccessException{
        int roleId = 0;
        try{
            // The user must have exactly one role mapping. Zero rows or more than one row both
            // make queryForObject throw, and the exception is wrapped.
            roleId = jdbcTemplate.queryForObject("SELECT ROLE_ID FROM GHN_USER_ROLE_MAPPING WHERE USER_ID=?",new Object[]{userId},Number.class).intValue();
        }catch (RuntimeException e){
            throw new GHNDataAccessException("unable to get userRole Id",e);
        }
        return roleId;
    }

    /**
     * Only USER_NAME and PASSWORD are selected, so every other field of the returned User keeps
     * its default. The list is empty when the name is unknown.
     */
    @Cacheable
    public List<User> getPassword(String userName)throws GHNDataAccessException {
        List<User> listUsers = new ArrayList<>();
        try {
            listUsers = jdbcTemplate.query("SELECT USER_NAME,PASSWORD FROM GHN_USER WHERE USER_NAME=?", new BeanPropertyRowMapper(User.class), new Object[]{userName});
        }catch (RuntimeException r){
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Users", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return listUsers;
    }
    /**
     * Returns the user names of users who hold roleId and are mapped to the given department and
     * organization. The match only counts when at least one GHN_NOTE row exists for that
     * department and organization.
     */
    @Cacheable
    public List<String> listUserNames(int departMentId, int organizationId,int roleId)throws GHNDataAccessException{
        List<String> emailIds = new ArrayList<>();
        try {
            emailIds = jdbcTemplate.queryForList(" SELECT U.USER_NAME FROM GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING UODM,GHN_NOTE N,GHN_USER_ROLE_MAPPING URM,GHN_USER U " +
                    " WHERE N.DEPARTMENT_ID = UODM.DEPARTMENT_ID AND N.DEPARTMENT_ID = ? AND UODM.ORGANIZATION_ID = N.ORGANIZATION_ID AND N.ORGANIZATION_ID = ? " +
                    "AND UODM.USER_ID  = U.ID  AND URM.ROLE_ID = ? AND URM.USER_ID = U.ID GROUP BY U.ID", String.class, new Object[]{departMentId, organizationId,roleId});
        } catch (Exception r) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("User Primary Email Ids", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return emailIds;
    }
    /**
     * Joins the role mapping only to require one. Users with no role are left out, and a user with
     * two roles is returned twice.
     */
    @Cacheable
    public List<User> listUsersForDepartment(int departmentId,int organizationId)throws GHNDataAccessException{
        List<User> listUsersForDepartment = new ArrayList<>();
        try {
            listUsersForDepartment = jdbcTemplate.query( " SELECT U.* FROM GHN_USER U,GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING UODM,GHN_USER_ROLE_MAPPING URM " +
                    " WHERE UODM.USER_ID  = U.ID AND URM.USER_ID = U.ID AND UODM.DEPARTMENT_ID = ? AND UODM.ORGANIZATION_ID = ? ", new BeanPropertyRowMapper(User.class),new Object[]{departmentId,organizationId});
        } catch (Exception r) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Users", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return listUsersForDepartment;
    }

    /**
     * Inserts one mapping row with the IDs already set on the given object. Nothing here checks
     * for an existing row with the same user and role.
     */
    public void saveUserRoleMapping(UserRoleMapping userRoleMapping)throws GHNDataAccessException{
        SqlParameterSource userRoleParameterSource = new BeanPropertySqlParameterSource(userRoleMapping);
        try{
            namedParameterJdbcTemplate.update("INSERT INTO GHN_USER_ROLE_MAPPING(" +
                    "USER_ID," +
                    "ROLE_ID," +
                    "CREATED_USER_ID," +
                    "UPDATED_USER_ID)" +
                    "VALUES(" +
                    ":ghnUserId," +
                    ":ghnRoleId," +
                    ":createdUserId," +
                    ":updatedUserId)", userRoleParameterSource);

        }catch (RuntimeException e){
            throw new GHNDataAccessException("Unable to save user Role mapping",e);
        }
    }

    /**
     * Deletes the mapping rows before the user row, in that order, within one try.
     */
    @CacheEvict(allEntries = true)
    public void delete(Integer id) throws GHNDataAccessException{
        try{
            jdbcTemplate.update("DELETE FROM GHN_USER_ROLE_MAPPING WHERE USER_ID = ?",new Object[]{id});
            jdbcTemplate.update("DELETE FROM GHN_USER WHERE ID = ?",new Object[]{id});
        }catch (RuntimeException e){
            throw new GHNDataAccessException("Error in deleting the useer",e);
        }
    }

    /**
     * createBatch turns each User into a bean parameter source, and the batch runs one DELETE per
     * user bound by its id. Role mappings are not removed here.
     */
    @CacheEvict(allEntries = true)
    public void delete(List<User> users)throws GHNDataAccessException{
        try{
            SqlParameterSource[] userParam = SqlParameterSourceUtils.createBatch(users.toArray());
            namedParameterJdbcTemplate.batchUpdate("DELETE FROM GHN_USER WHERE ID = :id",userParam);
        }catch (RuntimeException e){
            throw new GHNDataAccessException("Error in deleting the useer",e);
        }
    }
    /**
     * The role comes through the user-to-mapping join. A user with no mapping, or with more than
     * one, makes queryForObject throw, and the exception is wrapped.
     */
    @CachePut("manageUsers")
    public Role getUserRoleByUserId(int userId)throws GHNDataAccessException{
        Role role = new Role();
        try{
            role = (Role) jdbcTemplate.queryForObject("SELECT role.* FROM GHN_ROLE role,GHN_USER_ROLE_MAPPING mapping, GHN_USER user WHERE user.ID = mapping.USER_ID " +
                    "AND mapping.ROLE_ID = role.ID AND user.ID = ? ",new BeanPropertyRowMapper(Role.class),new Object[]{userId});
        }catch (RuntimeException e){
            throw new GHNDataAccessException("Unable to get user role",e);
        }
        return role;
    }
    /**
     * An unknown user name is not cached as empty. queryForObject throws, the exception is
     * wrapped, and nothing is stored for that key.
     */
    @Cacheable
    public User getByUserName(String userName) throws GHNDataAccessException {
        User user = new User();
        try{
            user = (User) jdbcTemplate.queryForObject("SELECT * FROM GHN_USER WHERE USER_NAME = ?",new BeanPropertyRowMapper(User.class),new Object[]{userName});
        }catch (RuntimeException r){
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("User", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return user;
    }
    /**
     * Only DataAccessException is caught. A runtime exception from Commons.encryptPassword
     * therefore reaches the caller unwrapped.
     */
    @CacheEvict(allEntries = true)
    public void updatePassword(String password, int id) throws GHNDataAccessException{
        try {
            password = Commons.encryptPassword(password);
            jdbcTemplate.update("UPDATE GHN_USER SET PASSWORD = ? where ID=?",new Object[]{password, id});
        }catch (DataAccessException e){
            throw new GHNDataAccessException("Unable to get user", e);
        }
    }


    /**
     * This result is cached per mobile value. A later insert evicts the cache, but an update made
     * outside these methods would not.
     */
    @Cacheable
    public boolean isMobileExists(String mobile) throws GHNDataAccessException {
        try {
            int count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_USER WHERE MOBILE = ?", new Object[]{mobile}, Number.class).intValue();
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }

    }

    /**
     * Returns null both when the user name has no row and when LAST_LOGGED_IN is NULL for an
     * existing row.
     */
    public Date getLastLoggedInDate(String userName) throws GHNDataAccessException {
        Date lastLoggedInDate = null;
        try {
            lastLoggedInDate = jdbcTemplate.queryForObject("SELECT LAST_LOGGED_IN FROM GHN_USER WHERE USER_NAME=?", new Object[]{userName}, Date.class);
        } catch (EmptyResultDataAccessException e) {
            return lastLoggedInDate;
        } catch (RuntimeException e) {
            throw new GHNDataAccessException("Error in getting last logged in time", e);
        }
        return lastLoggedInDate;
    }

    /*====Clear All Caches=====*/
    @CacheEvict(value = {"dashboard", "tradeReviews","comparativeAnalysis","reviewSummary","kpiAndDepartment","manageMilestones","milestoneHistory",
            "manageUsers","notifications","sourceFactor","languageFactor","socialMentions","sourceMaster",
            "departments","kpis","organization"}, allEntries = true)
    public void updateLastLoggedInTime(Date lastLoggedDate, String userName) throws GHNDataAccessException {
        // Printed on every call, before the update runs, even if the update then fails.
        System.out.println("Flushing all Caches:::::");
        try {
            jdbcTemplate.update("UPDATE GHN_USER SET LAST_LOGGED_IN=? WHERE USER_NAME=?", new Object[]{lastLoggedDate, userName});

        } catch (DataAccessException e) {
            throw new GHNDataAccessException("Error in updating last logged in time", e);
        }
    }

    /**
     * Both string arguments must parse as integers. Integer.valueOf runs outside the try block, so
     * a bad value throws NumberFormatException unwrapped.
     */
    @Cacheable
    public List<User> getMappedUsersForDepartment(String organizationId, String departmentId) throws GHNDataAccessException {
        Department department = new Department();
        department.setId(Integer.valueOf(departmentId));
        department.setOrganizationId(Integer.valueOf(organizationId));

        // The Department is only a parameter holder: its id fills :id and its organizationId fills
        // :organizationId. For example, the strings "4" and "9" bind department 4 and organization
        // 9.
        SqlParameterSource param = new BeanPropertySqlParameterSource(department);
        List<User> users = new ArrayList<>();

        try {
            users = namedParameterJdbcTemplate.query("SELECT user.* FROM GHN_USER user,GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING orgMapping WHERE user.ID=orgMapping.USER_ID " +
                    "AND orgMapping.DEPARTMENT_ID=:id AND orgMapping.ORGANIZATION_ID=:organizationId ", param, BeanPropertyRowMapper.newInstance(User.class));
        } catch (DataAccessException e) {
            throw new GHNDataAccessException("Unable to get the user list", e);
        }
        return users;
    }

    /**
     * Updates only PASSWORD for the row whose ID is user.getId(), after encrypting the value on
     * the bean in place.
     */
    @CacheEvict(allEntries = true)
    public void changePassword(UserUI user) throws GHNDataAccessException {
        try {
            user.setPassword(Commons.encryptPassword(user.getPassword()));
            SqlParameterSource param = new BeanPropertySqlParameterSource(user);
            namedParameterJdbcTemplate.update("UPDATE GHN_USER SET PASSWORD=:password WHERE ID=:id ", param);

        } catch (DataAccessException e) {
            throw new GHNDataAccessException("JDBC Error while updating password", e);
        }
    }

    /**
     * Password, user name and ENABLED are not touched. Only the listed profile columns are
     * rewritten for the row whose ID is user.getId().
     */
    @CacheEvict(allEntries = true)
    public void updateProfile(UserUI user) throws GHNDataAccessException {
        try {
            SqlParameterSource param = new BeanPropertySqlParameterSource(user);
            namedParameterJdbcTemplate.update("UPDATE GHN_USER SET SECONDARY_EMAIL=:secondaryEmail,MOBILE=:mobile,USER_FIRST_NAME=:userFirstName,USER_LAST_NAME=:userLastName,USER_MIDDLE_NAME=:userMiddleName," +
                    "DESIGNATION=:designation,FAX=:fax WHERE ID=:id ", param);
        } catch (DataAccessException e) {
            throw new GHNDataAccessException("JDBC Error while updating profile", e);
        }

    }

    /**
     * Returns users mapped to the organization, newest ID first. The role joins also require each
     * user to have a role, and a user with several roles appears once per role. With no matches,
     * the result is an empty list.
     */
    public List<UserUI> listByOrganizationId(int organizationId) throws GHNException {

        List<UserUI> users = new ArrayList<>();
        try {
            users = jdbcTemplate.query("SELECT user.* FROM GHN_USER user,GHN_ORGANIZATION org,GHN_USER_ORGANIZATION_MAPPING mapping,GHN_USER_ROLE_MAPPING roleMapping,GHN_ROLE role " +
                            "WHERE user.id=mapping.USER_ID AND org.ID=mapping.ORGANIZATION_ID  AND mapping.ORGANIZATION_ID=? AND user.ID=roleMapping.USER_ID AND role.ID=roleMapping.ROLE_ID ORDER BY ID DESC"
                    , new BeanPropertyRowMapper(UserUI.class), new Object[]{organizationId});
        } catch (EmptyResultDataAccessException e) {

        } catch (Exception r) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Users", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return users;
    }

    /**
     * Only top-level features count, meaning those with PARENT_FEATURE_ID = 0. GROUP BY feature.ID
     * returns each feature once even when several role_feature rows link it to the user.
     */
    public List<FeatureMaster> listFeaturesMapped(int userId) throws GHNDataAccessException {

        List<FeatureMaster> features = new ArrayList<>();
        try {
            features = jdbcTemplate.query("SELECT feature.* FROM GHN_FEATURE_MASTER feature, GHN_ROLE_FEATURE role_feature  WHERE feature.ID = role_feature.FEATURE_ID " +
                    "AND feature.PARENT_FEATURE_ID = 0 AND  role_feature.USER_ID = ? GROUP BY feature.ID", new BeanPropertyRowMapper(FeatureMaster.class), new Object[]{userId});
        } catch (Exception r) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Features", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return features;
    }


    public boolean isUserNameExists(String userName) throws GHNDataAccessException {
        try {
            int count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_USER WHERE USER_NAME = ?", new Object[]{userName}, Number.class).intValue();
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }

    public boolean isUserNameMobileExists(String userName, String mobile) throws GHNDataAccessException {
        try {
            int count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_USER WHERE USER_NAME = ? AND MOBILE=?", new Object[]{userName, mobile}, Number.class).intValue();
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }


    /**
     * MAX over an empty table yields NULL, which queryForObject returns as null, so an empty table
     * gives 0 here.
     */
    @Override
    public int getMaxId() throws GHNDataAccessException {
        Number userId;
        try {
            userId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_USER", new Object[]{}, Number.class);
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return userId == null ? 0 : userId.intValue();
    }

    /**
     * Same top-level feature query as listFeaturesMapped but without a user filter: each feature
     * that has at least one role_feature row appears once.
     */
    @Override
    public List<FeatureMaster> listAllFeatures() {
        List<FeatureMaster> features = new ArrayList<>();
        try {
            features = jdbcTemplate.query("SELECT feature.* FROM GHN_FEATURE_MASTER feature, GHN_ROLE_FEATURE role_feature  WHERE feature.ID = role_feature.FEATURE_ID " +
                    "AND feature.PARENT_FEATURE_ID = 0  GROUP BY feature.ID", new BeanPropertyRowMapper(FeatureMaster.class));
        } catch (Exception r) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Features", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return features;
    }

    /**
     * A roleId of 0 returns users of all roles, and any other value restricts the result to that
     * role. In both cases the role name fills role and ROLE_ID, aliased SELECTEDROLEID, fills
     * selectedRoleId.
     */
    @Override
    public List<UserUI> listUserByRoleId(int roleId) throws GHNDataAccessException {
        List<UserUI> userList = new ArrayList<>();

        try {
            if (roleId == 0)
                userList = jdbcTemplate.query("SELECT USER.*,ROLES.ROLE,MAPPING.ROLE_ID AS SELECTEDROLEID FROM GHN_USER USER,GHN_ROLE ROLES,GHN_USER_ROLE_MAPPING MAPPING WHERE USER.ID=MAPPING.USER_ID AND ROLES.ID=MAPPING.ROLE_ID", new BeanPropertyRowMapper(UserUI.class));
            else
                userList = jdbcTemplate.query("SELECT USER.*,ROLES.ROLE,MAPPING.ROLE_ID AS SELECTEDROLEID FROM GHN_USER USER,GHN_ROLE ROLES,GHN_USER_ROLE_MAPPING MAPPING WHERE USER.ID=MAPPING.USER_ID AND ROLES.ID=MAPPING.ROLE_ID AND ROLES.ID=?", new BeanPropertyRowMapper(UserUI.class), new Object[]{roleId});
        } catch (RuntimeException e) {
            // The exception's own message is reused as the wrapper's message, and no localized
            // text is built from messageSource.
            e.printStackTrace();
            String message = e.getMessage();
            throw new GHNDataAccessException(message, e);
        }

        return userList;
    }

    /**
     * Same organization query as listByOrganizationId, but users whose role is GHN_ACCOUNT_MANAGER
     * or GHN_ADMIN are left out.
     */
    @Override
    public List<UserUI> listByOrganizationIdAndUserName(int organizationId) throws GHNDataAccessException {
        List<UserUI> users = new ArrayList<>();
        try {
            users = jdbcTemplate.query("SELECT user.* FROM GHN_USER user,GHN_ORGANIZATION org,GHN_USER_ORGANIZATION_MAPPING mapping,GHN_USER_ROLE_MAPPING roleMapping,GHN_ROLE role " +
                            "WHERE user.id=mapping.USER_ID AND org.ID=mapping.ORGANIZATION_ID  AND mapping.ORGANIZATION_ID=? AND user.ID=roleMapping.USER_ID " +
                            "AND role.ID=roleMapping.ROLE_ID AND (role.ROLE <> 'GHN_ACCOUNT_MANAGER' AND role.ROLE <> 'GHN_ADMIN') ORDER BY ID DESC"
                    , new BeanPropertyRowMapper(UserUI.class), new Object[]{organizationId});
        } catch (EmptyResultDataAccessException e) {

        } catch (Exception r) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForList("Users", messageSource);
            throw new GHNDataAccessException(message, r);
        }
        return users;
    }

    /**
     * Returns the number of rows updated, so 0 means no user has that user name.
     */
    @Override
    public int updateUserHasTag(UserUI userUI) throws GHNDataAccessException {

        int result = 0;
        try {

            SqlParameterSource param = new BeanPropertySqlParameterSource(userUI);
            result = namedParameterJdbcTemplate.update("UPDATE GHN_USER SET HASH_TAG=:hashTag WHERE USER_NAME=:userName ", param);

        } catch (Exception e) {
            throw new GHNDataAccessException("JDBC Error while updating user hashtag", e);
        }

        return result;
    }

    /**
     * The list bound to :userNames is expanded by NamedParameterJdbcTemplate into one placeholder
     * per element inside IN. Only USER_NAME and HASH_TAG are filled on each returned UserUI.
     */
    @Override
    public List<UserUI> showUserHashTags(List<String> userNameList) throws GHNDataAccessException {
        // This stays null only if the query throws, and in that case the exception is rethrown, so
        // callers always get a list.
        List<UserUI> listUsers = null;
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userNames", userNameList);
            listUsers = namedParameterJdbcTemplate.query("SELECT USER_NAME, HASH_TAG FROM GHN_USER where USER_NAME IN (:userNames) ",params, new BeanPropertyRowMapper(UserUI.class));
        } catch (Exception r) {
            throw new GHNDataAccessException(r);
        }
        return listUsers;
    }
}
