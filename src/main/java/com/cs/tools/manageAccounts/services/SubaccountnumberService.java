/*
 * Looks up account data for a unique pin: the pin's account numbers, each account's sub-account
 * numbers (optionally with domain names), and the contact and brand names for one account number.
 * The two account-level methods first call an account-number lookup by pin, then run one more
 * query per account, each on its own connection. Every method opens a connection from DBAccess,
 * binds its key as a parameter, copies rows into a HashMap, and closes the statement, result set
 * and connection in finally. Query failures are printed and swallowed, so callers get maps that
 * may be empty or lack expected keys rather than an exception.
 */
package com.cs.tools.manageAccounts.services;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SubaccountnumberService {
    /**
     * The logger is named after the package, not the class, so package-level log4j settings apply
     * to it.
     */
    private Logger mLogger = Logger.getLogger(SubaccountnumberService.class
            .getPackage().getName());

    /**
     * Returns a map with the single key uniquepin, whose value is every matching account number in
     * database order, since the query has no order by; a pin with no accounts gives an empty list.
     * If the query throws, the key is never added and an empty map comes back.
     */
    public HashMap<String, ArrayList<String>> getAccountnumbersByUniquePin(
            String uniquepin) {
        mLogger.info("Inside getAccountnumbersByUniquePin method");

        // Only constant text is joined here; the pin itself is bound at the placeholder, so the
        // logged SQL shows "?" rather than the value.
        String lSQL = "select accountnumber from answerconnect.account where"
                + " " + "uniquepin" + " = ?";

        mLogger.info("lSQL is : " + lSQL);

        ArrayList<String> accountnumbers = new ArrayList<String>();

        HashMap result = new HashMap();

        Connection lConnection = null;
        PreparedStatement lStatement = null;
        ResultSet lResultSet = null;
        try {
            lConnection = DBAccess.getConnection();
            lStatement = lConnection.prepareStatement(lSQL);
            lStatement.setString(1, uniquepin);
            lResultSet = lStatement.executeQuery();

            // Every row is appended, so duplicate account numbers in the table appear more than
            // once in the list.
            while (lResultSet.next()) {
                accountnumbers.add(lResultSet.getString("accountnumber"));
            }
            // The list is stored only after all rows are read, so a failure part-way through
            // leaves no entry instead of a partial list.
            result.put(uniquepin, accountnumbers);

        } catch (Exception e) {
            // The failure goes to standard output and the stack trace, not the logger; the method
            // goes on to return whatever result holds.
            System.out.println("Exception in getAccountnumberbyUniquePin:::"
                    + e.getMessage());

            e.printStackTrace();

        } finally {
            // Each close has its own try so a failure closing the statement or result set does not
            // stop the connection from being closed.
            try {
                DBAccess.closeStatement(lStatement);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the statement" + e.getMessage());
                e.printStackTrace();
            }

            try {
                DBAccess.closeResultSet(lResultSet);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
                e.printStackTrace();
            }

            try {
                DBAccess.closeDBConnection(lConnection);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
                e.printStackTrace();
            }
        }

        mLogger.info(" going to return resultMap : " + result);

        return result;
    }
    
    /**
     * Paged form of the lookup above with the same result shape, sorted by account number so
     * consecutive offsets do not overlap or skip rows.
     */
    public HashMap<String, ArrayList<String>> getAccountnumbersByUniquePin(
            String uniquepin, String limit, String offset) {

        mLogger.info("The uniquepin , limit and offset params are ::: "
                + uniquepin + " && " + limit + " && " + offset);

        // These parses sit outside the try, so a non-numeric limit or offset throws
        // NumberFormatException to the caller before any connection is opened.
        int LIMIT = Integer.parseInt(limit);
        int OFFSET = Integer.parseInt(offset);

        // LIMIT and OFFSET are joined into the SQL rather than bound, which is only sound because
        // parseInt above leaves nothing but an integer; for example limit "20" and offset "40"
        // give "limit 20 offset 40". The rows are ordered by account number, so pages come back
        // in a fixed order.
        String lSQL = "select accountnumber from answerconnect.account where"
                + " " + "uniquepin" + " = ?" + " order by accountnumber limit "
                + LIMIT + " offset " + OFFSET;

        mLogger.info("lSQL is : " + lSQL);

        ArrayList<String> accountnumbers = new ArrayList<String>();

        HashMap result = new HashMap();

        Connection lConnection = null;
        PreparedStatement lStatement = null;
        ResultSet lResultSet = null;
        try {
            lConnection = DBAccess.getConnection();
            lStatement = lConnection.prepareStatement(lSQL);
            lStatement.setString(1, uniquepin);
            lResultSet = lStatement.executeQuery();

            while (lResultSet.next()) {
                accountnumbers.add(lResultSet.getString("accountnumber"));
            }
            result.put(uniquepin, accountnumbers);

        } catch (Exception e) {
            System.out.println("Exception in getAccountnumberbyUniquePin:::"
                    + e.getMessage());
            
            e.printStackTrace();

        } finally {
            try {
                DBAccess.closeStatement(lStatement);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the statement" + e.getMessage());
                e.printStackTrace();
            }

            try {
                DBAccess.closeResultSet(lResultSet);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
                e.printStackTrace();
            }

            try {
                DBAccess.closeDBConnection(lConnection);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
                e.printStackTrace();
            }
        }

        mLogger.info(" going to return resultMap : " + result);

        return result;
    }

    /**
     * Despite its name the parameter is a unique pin. The returned map holds the pin's account
     * list under the pin and, for each account, its sub-account numbers under the account number;
     * pin "P1" with accounts A1 and A2 gives {P1:[A1,A2], A1:[...], A2:[...]}.
     */
    public HashMap<String, ArrayList<String>> getSubaccountnoByAccountno(
            String uniquepin) {

        HashMap<String, ArrayList<String>> result = getAccountnumbersByUniquePin(uniquepin);

        // The list is read before the loop and the loop only adds map keys, so iterating it while
        // the map grows is sound.
        ArrayList<String> accountnumbers = result.get(uniquepin);

        for (int i = 0; i < accountnumbers.size(); i++) {
            String accountnumber = accountnumbers.get(i);

            // The interaction type filter sits in the ON clause of an inner join, so it drops
            // non-matching client objects just as a WHERE condition would.
            String lSQL = "select" + " " + "subaccountnumber" + " from"
                    + " clientmap.clientmapping cm" + " inner join"
                    + " clientmap.clientobjects co" + " on"
                    + " cm.clientid = co.clientid and " + " "
                    + "interactiontypeid = '70158413-3ae0-4896-80b7-50d411ad0cd2'"
                    + " where cm.accountnumber=?";

            mLogger.info("lSQL is : " + lSQL);

            // A fresh list per account keeps each account's sub-accounts separate; an account with
            // no matches still gets an empty list.
            ArrayList<String> subaccountnumbers = new ArrayList<String>();

            Connection lConnection = null;
            PreparedStatement lStatement = null;
            ResultSet lResultSet = null;
            try {
                // A new connection is taken and closed for every account, so N accounts cost N
                // connections in sequence.
                lConnection = DBAccess.getConnection();
                lStatement = lConnection.prepareStatement(lSQL);
                lStatement.setString(1, accountnumber);
                lResultSet = lStatement.executeQuery();

                while (lResultSet.next()) {
                    subaccountnumbers.add(lResultSet
                            .getString("subaccountnumber"));
                }
                // If the query for one account fails, only that account lacks a key; the other
                // accounts are still processed.
                result.put(accountnumber, subaccountnumbers);

            } catch (Exception e) {
                System.out.println("Exception in getSubaccountnumberByAccountNo:::"
                        + e.getMessage());

                e.printStackTrace();

            } finally {
                try {
                    DBAccess.closeStatement(lStatement);
                } catch (Exception e) {
                    mLogger.error("Exception :: while closing the statement" + e.getMessage());
                    e.printStackTrace();
                }

                try {
                    DBAccess.closeResultSet(lResultSet);
                } catch (Exception e) {
                    mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
                    e.printStackTrace();
                }

                try {
                    DBAccess.closeDBConnection(lConnection);
                } catch (Exception e) {
                    mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
                    e.printStackTrace();
                }
            }

        }

        mLogger.info(" going to return resultMap : " + result);
        return result;
    }

    /**
     * Returns the contact name (under "accountname"), unique pin and brand name for one account
     * number by joining contact to account on the pin and to brands on brand id. No matching row
     * gives an empty map.
     */
    public HashMap<String, String> getAccountNameByAccountNo(String accountnumber) {

        String lSQL = "select bb.brandname ,cc.uniquepin,cc.contactname from "
                + "contactmanagementsystem.contact cc inner join "
                + "answerconnect.account aa on cc.uniquepin=aa.uniquepin "
                + " inner join contactmanagementsystem.brands bb on "
                + "bb.brandid=cc.brandid where aa.accountnumber=?";

        mLogger.info("lSQL is : " + lSQL);

        HashMap accountNameDetails = new HashMap();

        Connection lConnection = null;
        PreparedStatement lStatement = null;
        ResultSet lResultSet = null;
        try {
            lConnection = DBAccess.getConnection();
            lStatement = lConnection.prepareStatement(lSQL);
            lStatement.setString(1, accountnumber);
            lResultSet = lStatement.executeQuery();

            // Each row overwrites the same four keys, so when the joins yield several rows the
            // last one read wins, and with no order by which row that is depends on the database.
            while (lResultSet.next()) {
                accountNameDetails.put("accountname",
                        lResultSet.getString("contactname"));
                accountNameDetails
                        .put("uniquepin", lResultSet.getString("uniquepin"));

                accountNameDetails.put("brandname",
                        lResultSet.getString("brandname"));

                // The account number is copied from the argument rather than read from the row.
                accountNameDetails.put("accountnumber", accountnumber);
                
                mLogger.info("accountName is : "
                        + lResultSet.getString("contactname"));
                mLogger.info("Unique pin is : "
                        + lResultSet.getString("uniquepin"));
                mLogger.info("accountnumber  is : "
                        + accountnumber);
                mLogger.info("brandname  is : "
                        + lResultSet.getString("brandname"));

            }

        } catch (Exception e) {
            System.out
                    .println("Exception in getSubaccountnumberByAccountNo:::"
                            + e.getMessage());
            // Unlike the other methods, this one also records the exception and its stack trace
            // through the logger.
            mLogger.log(Level.ERROR,e.getMessage(), e);
            e.printStackTrace();

        } finally {
            try {
                DBAccess.closeStatement(lStatement);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the statement" + e.getMessage());
                e.printStackTrace();
            }

            try {
                DBAccess.closeResultSet(lResultSet);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
                e.printStackTrace();
            }

            try {
                DBAccess.closeDBConnection(lConnection);
            } catch (Exception e) {
                mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
                e.printStackTrace();
            }
        }

        return accountNameDetails;

    }

    /**
     * Pages the pin's account numbers with the limit and offset overload, then for each account on
     * that page fetches active sub-accounts with their domain names. The result is keyed by
     * account number only; each value is a one-element list holding a map from sub-account number
     * to domain name. Invalid limit or offset strings throw from the paged lookup.
     */
    public HashMap<String, ArrayList<HashMap<String, String>>> getSubaccountNumberAndDomainName(
            String uniquepin, String limit, String offset) {
        mLogger.info("The uniquepin , limit and offset params are ::: "
                + uniquepin + " && " + limit + " && " + offset);

        HashMap<String, ArrayList<String>> result = getAccountnumbersByUniquePin(
                uniquepin, limit, offset);

        HashMap<String, ArrayList<HashMap<String, String>>> subdomainandDomain = new HashMap<String, ArrayList<HashMap<String, String>>>();

        ArrayList<String> accountnumbers = result.get(uniquepin);

        for (int i = 0; i < accountnumbers.size(); i++) {
            String accountnumber = accountnumbers.get(i);
            mLogger.info("the accountnumber is::::::::::::" + accountnumber);
            // Besides the interaction type, only client objects whose activestatus is 't' are
            // kept.
            String lSQL = "select " + "subaccountnumber,domainname"
                    + " from" + " clientmap.clientmapping cm" + " inner join"
                    + " clientmap.clientobjects co" + " on"
                    + " cm.clientid = co.clientid where" + ""
                    + " cm.accountnumber=?" + " and "
                    + " co.interactiontypeid = '70158413-3ae0-4896-80b7-50d411ad0cd2'"
                    + "and co.activestatus='t'";

            mLogger.info("lSQL is : " + lSQL);

            // These hold the current row's values and are overwritten on each pass of the loop
            // below.
            String subaccountnumber = null;
            String domainname = null;

            // Created per account, so sub-accounts of different accounts never share a map.
            HashMap<String, String> domainnameHashmap = new HashMap<String, String>();

            ArrayList<HashMap<String, String>> domainSubAccnumbers = new ArrayList<HashMap<String, String>>();

            Connection lConnection = null;
            PreparedStatement lStatement = null;
            ResultSet lResultSet = null;
            try {
                lConnection = DBAccess.getConnection();
                lStatement = lConnection.prepareStatement(lSQL);
                lStatement.setString(1, accountnumber);
                lResultSet = lStatement.executeQuery();

                while (lResultSet.next()) {
                    subaccountnumber = lResultSet
                            .getString("subaccountnumber");

                    domainname = lResultSet.getString("domainname");

                    // A sub-account number that appears on several rows keeps only the domain name
                    // from the last of them.
                    domainnameHashmap.put(subaccountnumber, domainname);

                }

                // Each account number maps to its own list, holding one map of its own sub-account
                // numbers to their domain names.
                domainSubAccnumbers.add(domainnameHashmap);
                // An account whose query returns no rows still gets an entry, a list holding one
                // empty map; only a failed query leaves the account out.
                subdomainandDomain.put(accountnumber, domainSubAccnumbers);

            } catch (Exception e) {
                System.out
                        .println("Exception in getSubaccountnumberByAccountNo:::"
                                + e.getMessage());

                e.printStackTrace();

            } finally {
                try {
                    DBAccess.closeStatement(lStatement);
                } catch (Exception e) {
                    mLogger.error("Exception :: while closing the statement" + e.getMessage());
                    e.printStackTrace();
                }

                try {
                    DBAccess.closeResultSet(lResultSet);
                } catch (Exception e) {
                    mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
                    e.printStackTrace();
                }

                try {
                    DBAccess.closeDBConnection(lConnection);
                } catch (Exception e) {
                    mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
                    e.printStackTrace();
                }
            }

        }

        // The logged map is the paged account list from the first step; the map returned is the
        // one built in the loop.
        mLogger.info(" going to return resultMap : " + result);
        return subdomainandDomain;
    }

}
