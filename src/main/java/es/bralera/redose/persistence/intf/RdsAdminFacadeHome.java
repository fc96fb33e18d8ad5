package es.bralera.redose.persistence.intf;

/**
 * Remote home of the RdsAdminFacade session bean; the EJB container implements it.
 */
public interface RdsAdminFacadeHome extends javax.ejb.EJBHome
{
}
