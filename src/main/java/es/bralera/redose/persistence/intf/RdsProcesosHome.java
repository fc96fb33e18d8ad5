package es.bralera.redose.persistence.intf;

/**
 * Remote home of the RdsProcesos session bean; the EJB container implements it.
 */
public interface RdsProcesosHome extends javax.ejb.EJBHome
{
}
