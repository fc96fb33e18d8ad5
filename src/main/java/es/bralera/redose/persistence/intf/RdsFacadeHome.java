/*
 * Remote home of the RdsFacade bean, declaring no methods beyond EJBHome.
 */
package es.bralera.redose.persistence.intf;

public interface RdsFacadeHome extends javax.ejb.EJBHome {
}
