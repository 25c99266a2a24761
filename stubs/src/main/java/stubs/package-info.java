/** Stand-ins for outside code that no registry serves (named in the README); one folder for all of them. */
package stubs;
