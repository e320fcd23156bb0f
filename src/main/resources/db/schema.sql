-- PostgreSQL schema of the chat and client-account admin tool.
-- Load it into an empty database: psql -d csadmin -f src/main/resources/db/schema.sql

CREATE SCHEMA clientmap;
CREATE SCHEMA contactmanagementsystem;
CREATE SCHEMA historysystem;
CREATE SCHEMA jobssystem;
CREATE SCHEMA answerconnect;

CREATE TABLE contactmanagementsystem.brands (
    brandid serial PRIMARY KEY,
    brandname text,
    branddomain text
);

CREATE TABLE answerconnect.account (
    accountid uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    accountnumber text NOT NULL,
    uniquepin text NOT NULL,
    brandid integer
);

CREATE TABLE contactmanagementsystem.people (
    peopleid uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    firstname text,
    lastname text,
    uniquepin text,
    login text,
    passnew text,
    accountid uuid,
    activationflag boolean DEFAULT true,
    deleteflag boolean DEFAULT false,
    gtalkid text,
    dateadded timestamp with time zone DEFAULT now()
);
